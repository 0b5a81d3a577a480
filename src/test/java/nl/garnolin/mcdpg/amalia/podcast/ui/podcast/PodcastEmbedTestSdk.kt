package nl.garnolin.mcdpg.amalia.podcast.ui.podcast

import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.ignoringMessagingModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.useLoopbackMcWorld
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.installAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import org.koin.core.Koin

/** Installs the audio player with the podcast data, bookmark and [ui] modules that the embeds need, on the mcWorld API at [port]. */
fun installPodcastEmbeds(port: Int, ui: AmaliaPodcastUiModule): Koin = installAudioPlayer(
    AmaliaAssetsModule {},
    AmaliaPersistenceModule {},
    AmaliaNetworkModule {},
    AmaliaTrackingModule {},
    ignoringMessagingModule(),
    AmaliaMediaDataModule {},
    AmaliaPlayerModernTrackingModule {},
    AmaliaAuthCoreModule {},
    AmaliaAudioQueueModule {},
    AmaliaAudioPlaybackModule {},
    AmaliaPodcastDataModule {},
    AmaliaPodcastBookmarkModule {},
    ui,
).apply { useLoopbackMcWorld(port) }
