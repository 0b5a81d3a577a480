/*
 * Builds one AmaliaPodcastSingleEmbedViewModel per podcast item from dependencies that the caller
 * supplies once. The factory holds these services, settings and dispatchers and hands them
 * unchanged to every view model it creates. The only value that differs between calls, apart from
 * the mcId, is a session id drawn fresh on each create call, so view models made by one factory
 * share all collaborators but not their session.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaAudioAuthGateStarter
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.control.AmaliaAudioPlayerModernControlTracking
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.resolver.AmaliaAudioPlayerModernResolverTrackingReducer
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.provider.AmaliaPodcastBookmarkUiProvider
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastPlayableMapper
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiSettings
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * Keeps the collaborators for later create calls and does no work of its own when constructed. The
 * session id provider is the one dependency that is never passed on; only its output reaches the
 * view model.
 */
public class AmaliaPodcastSingleEmbedViewModelFactory(
    private val playerHistoryRepository: PlayerHistoryRepository,
    private val podcastBookmarkProvider: MCDPGPodcastBookmarkProvider,
    private val audioAuthGateStarter: AmaliaAudioAuthGateStarter,
    private val stringProvider: StringProvider,
    private val sdkSettings: AmaliaSdkSettings,
    private val audioUiSettings: AmaliaPodcastUiSettings,
    private val podcastBookmarkUiProvider: AmaliaPodcastBookmarkUiProvider,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val podcastEpisodeRepository: AmaliaPodcastEpisodeRepository,
    private val podcastPlayableMapper: AmaliaPodcastPlayableMapper,
    private val playerCoordinator: AudioPlayerCoordinator,
    private val playerHistoryKeyProvider: PlayerHistoryKeyProvider,
    private val playerControlTracking: AmaliaAudioPlayerModernControlTracking,
    private val sessionIdFactory: AmaliaPlayerModernSessionIdProvider,
    private val resolverTrackingReducerFactory: AmaliaAudioPlayerModernResolverTrackingReducer.Factory,
) {
    /**
     * Calls sessionIdFactory.new() once per invocation, so creating two view models for the same
     * mcId still yields two separate new() results. Arguments are passed by name, so the order of
     * the parameter list here need not match the view model's constructor.
     */
    public fun create(mcId: String): AmaliaPodcastSingleEmbedViewModel =
        AmaliaPodcastSingleEmbedViewModel(
            mcId = mcId,
            sessionId = sessionIdFactory.new(),
            playerHistoryRepository = playerHistoryRepository,
            podcastEpisodeRepository = podcastEpisodeRepository,
            podcastPlayableMapper = podcastPlayableMapper,
            podcastBookmarkProvider = podcastBookmarkProvider,
            audioAuthGateStarter = audioAuthGateStarter,
            stringProvider = stringProvider,
            sdkSettings = sdkSettings,
            audioUiSettings = audioUiSettings,
            podcastBookmarkUiProvider = podcastBookmarkUiProvider,
            mainDispatcher = mainDispatcher,
            ioDispatcher = ioDispatcher,
            playerCoordinator = playerCoordinator,
            playerHistoryKeyProvider = playerHistoryKeyProvider,
            playerControlTracking = playerControlTracking,
            resolverTrackingReducerFactory = resolverTrackingReducerFactory,
        )
}
