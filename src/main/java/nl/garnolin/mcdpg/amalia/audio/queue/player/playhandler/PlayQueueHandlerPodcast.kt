/*
 * Starts automatic playback of an episode for a given podcast. handle looks up an episode id on
 * the IO dispatcher and builds tracking parameters with a fresh session id. It then resolves that
 * id into a playable and checks authorisation to decide whether the resolved playable or a
 * substitute URL is played. Resolution failures go through the tracking reducer, while repository
 * and authorisation failures go to the monitor. Playback switches to the main dispatcher, where a
 * player is fetched, started from the beginning and disposed, in that order.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.audio.tracking.resolver.AmaliaAudioPlayerModernResolverTrackingReducer
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntent
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolveResult
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolver
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class PlayQueueHandlerPodcast(
    private val podcastEpisodeRepository: AmaliaPodcastEpisodeRepository,
    private val authCoreModule: AmaliaAuthCoreModule,
    private val monitor: Monitor,
    private val sessionIdFactory: AmaliaPlayerModernSessionIdProvider,
    private val playerCoordinator: AudioPlayerCoordinator,
    private val podcastIntentResolver: AmaliaPodcastIntentResolver,
    private val resolverTrackingReducerFactory: AmaliaAudioPlayerModernResolverTrackingReducer.Factory,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Read once at construction, so every authorisation check in this handler uses the same
     * provider instance.
     */
    private val authProvider = authCoreModule.authProvider

    /**
     * Maps the three authorisation outcomes to a boolean. A Failure counts as not allowed after
     * its exception is sent to the monitor, so an auth error leads to the fallback playback rather
     * than stopping playback.
     */
    private suspend fun canAutoPlay(mcId: String): Boolean {
        val content = MCDPGAudioAuthContent.Podcast(mcId)
        return when (val response = authProvider.checkPlaybackAuthorisation(content)) {
            MCDPGAuthProviderResponse.Success.Allowed -> true
            MCDPGAuthProviderResponse.Success.NotAllowed -> false
            is MCDPGAuthProviderResponse.Failure -> {
                monitor.sendException(response.exception)
                false
            }
        }
    }

    private suspend fun play(playable: AmaliaAudioPlayable) {
        // Callers reach this from inside handle's IO context, so this switch is what puts the
        // player calls on the main dispatcher.
        withContext(mainDispatcher) {
            val player = playerCoordinator.getPlayer(playable)
            player.play(startPosition = AmaliaAudioPlayerStartPosition.Beginning)
            player.dispose()
        }
    }

    private suspend fun playMcId(mcId: String, trackingParameters: AmaliaAudioTrackingParameters) {
        val meta = AmaliaPodcastIntent(
            id = mcId,
            trackingParameters = trackingParameters,
        )
        // Null means resolution failed and was already reported by resolve, so nothing is logged
        // or played.
        val playable = resolve(meta) ?: return
        log("Auto playing: $playable")
        // The episode id checked here is the same one just resolved, so authorisation and the
        // playable refer to one episode.
        if (canAutoPlay(mcId)) {
            play(playable)
        } else {
            // Not authorised: play a sample clip instead of the episode
            play(
                playable.copy(
                    url = "https://cdn.freesound.org/previews/76/76365_7977-lq.mp3"
                )
            )
        }
    }

    /**
     * Creates a fresh tracker per resolution, tagged as podcast audio, and calls onInitPlayer
     * before resolving. A failure reported via onAmaliaException therefore follows the init event
     * for the same media id.
     */
    private suspend fun resolve(meta: AmaliaPodcastIntent): AmaliaAudioPlayable? {
        val tracker = resolverTrackingReducerFactory.create(
            mediaId = meta.id,
            trackingParameters = meta.trackingParameters,
            playbackType = PlaybackType.Audio.Podcast
        )
        tracker.onInitPlayer()
        return when (val playableResult = podcastIntentResolver.resolve(meta)) {
            is AmaliaPodcastIntentResolveResult.Success -> playableResult.playable
            is AmaliaPodcastIntentResolveResult.Failure -> {
                tracker.onAmaliaException(playableResult.exception)
                null
            }
        }
    }

    suspend fun handle(
        podcastId: String,
        startingMethod: AmaliaAudioTrackingParameters.StartingMethod,
        playerPlaybackMode: MCDPGAudioPlayerPlaybackMode
    ) {
        withContext(ioDispatcher) {
            // The episode id returned here becomes the mcId used for both resolution and the
            // authorisation check.
            when (val result = podcastEpisodeRepository.getPodcastEpisodeId(podcastId = podcastId)) {
                is AmaliaResult.Success -> {
                    // A new session id is drawn on every handle call, so each auto-play attempt
                    // gets its own tracking session.
                    val trackingParameters = AmaliaAudioTrackingParameters(
                        sessionId = sessionIdFactory.new(),
                        startingMethod = startingMethod,
                        playbackMode = playerPlaybackMode
                    )
                    playMcId(result.value, trackingParameters)
                }
                is AmaliaResult.Failure -> monitor.sendException(result.e)
            }
        }
    }
}
