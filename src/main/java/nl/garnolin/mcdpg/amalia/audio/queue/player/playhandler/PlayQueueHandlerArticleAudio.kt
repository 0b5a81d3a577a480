/*
 * handle runs in a fixed order. It builds tracking parameters with a new session and starts
 * resolver tracking, then fetches the article audio on the IO dispatcher. On success it maps the
 * audio to a playable and starts it on the main dispatcher. Nothing is returned; a failure ends in
 * tracking and monitoring.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.audio.article.data.tracking.AmaliaArticleAudioResolverTracking
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Fetches the audio of a queued article and plays it from the start. A failed fetch is tracked and
 * reported rather than thrown.
 */
internal class PlayQueueHandlerArticleAudio(
    private val audioRepository: AmaliaArticleAudioRepository,
    private val monitor: Monitor,
    private val audioPlayerCoordinator: AudioPlayerCoordinator,
    private val audioMapper: AmaliaArticleAudioMapper,
    private val audioResolverTrackingFactory: AmaliaArticleAudioResolverTracking.Factory,
    private val sessionIdProvider: AmaliaPlayerModernSessionIdProvider,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun handle(
        articleAudioMetadata: MCDPGArticleAudioMetadata,
        startingMethod: AmaliaAudioTrackingParameters.StartingMethod,
        playbackMode: MCDPGAudioPlayerPlaybackMode,
    ) {
        // Each call gets a fresh session id, so replaying an article starts a new tracking
        // session.
        val trackingParameters = AmaliaAudioTrackingParameters(
            sessionId = sessionIdProvider.new(),
            startingMethod = startingMethod,
            playbackMode = playbackMode,
        )
        val resolverTracking = audioResolverTrackingFactory.create(trackingParameters)
        // Called before the fetch so the start is tracked even if the fetch fails.
        resolverTracking.onInit(articleAudioMetadata.publicationId)
        // The repository call runs on ioDispatcher whatever dispatcher the caller is on.
        val result = withContext(ioDispatcher) {
            audioRepository.fetchArticleAudioItem(articleAudioMetadata.publicationId)
        }
        when (result) {
            is AmaliaResult.Success -> {
                // The same tracking parameters go into the playable, so playback and resolve share
                // the session id.
                val playable = audioMapper.itemToPlayable(articleAudioMetadata, result.value, trackingParameters)
                // The coordinator and the player are used only on mainDispatcher.
                withContext(mainDispatcher) {
                    val player = audioPlayerCoordinator.getPlayer(playable)
                    player.play(startPosition = AmaliaAudioPlayerStartPosition.Beginning)
                    // This handler keeps no reference to the player; the handle is disposed
                    // straight after play is called.
                    player.dispose()
                }
            }
            is AmaliaResult.Failure -> {
                // The same exception goes to both the resolver tracking and the monitor.
                resolverTracking.onError(result.e)
                monitor.sendException(result.e)
            }
        }
    }
}
