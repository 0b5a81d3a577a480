/*
 * Each handle method launches a job in the handler's scope and returns at once, so callers get no
 * result and jobs started one after another are not ordered against each other. Podcasts and
 * article audio first start resolver tracking and resolve their playable on the IO dispatcher.
 * Radio skips both and plays its ready playable. All playback goes through play, which switches to
 * mainDispatcher.
 */
package nl.garnolin.mcdpg.amalia.auth.core.actionqueue

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthAction
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.AudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolveResult
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntentResolver
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Plays the audio of a queued action once the auth gate lets the user through. The activity that
 * runs the queue finishes at once, so the work runs in the handler's own scope; a podcast or an
 * article is resolved off the main thread first, and its player is started on the main thread.
 */
internal class PlayAudioActionHandler(
    private val podcastIntentResolver: AmaliaPodcastIntentResolver,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val playerCoordinator: AudioPlayerCoordinator,
    private val resolverTracking: PlayAudioActionResolverTracking,
    private val articleAudioRepository: AmaliaArticleAudioRepository,
    private val articleAudioMapper: AmaliaArticleAudioMapper,
) {
    /**
     * The SupervisorJob keeps one failed job from cancelling the scope and the jobs launched
     * later; nothing in this class cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Returns once play has been called; the player is not disposed here.
     */
    private suspend fun play(playable: AmaliaAudioPlayable) = withContext(mainDispatcher) {
        playerCoordinator.getPlayer(playable).play()
    }

    fun handlePodcast(action: AmaliaAuthAction.PlayPodcast) {
        scope.launch {
            val intent = action.intent
            // Tracking starts before resolving, so a failed resolve is tracked against this media
            // id.
            val tracker = resolverTracking.onInit(intent.id, intent.trackingParameters, PlaybackType.Audio.Podcast)
            // The podcast resolver's failure already holds an exception for the tracker, so it
            // goes to the reducer directly; article failures go through onError, which maps them
            // first.
            when (val result = podcastIntentResolver.resolve(intent)) {
                is AmaliaPodcastIntentResolveResult.Success -> play(result.playable)
                is AmaliaPodcastIntentResolveResult.Failure -> tracker.onAmaliaException(result.exception)
            }
        }
    }

    fun handleRadio(action: AmaliaAuthAction.PlayRadio) {
        // Radio has no resolve step and no resolver tracking.
        scope.launch { play(action.playable) }
    }

    fun handleArticleAudio(action: AmaliaAuthAction.PlayArticleAudio) {
        scope.launch {
            val metadata = action.articleAudioMetadata
            val tracker = resolverTracking.onInit(metadata.publicationId, action.trackingParameters, PlaybackType.Audio.Article)
            // Runs on ioDispatcher, the scope's own dispatcher, without a withContext.
            when (val result = articleAudioRepository.fetchArticleAudioItem(metadata.publicationId)) {
                is AmaliaResult.Success ->
                    play(articleAudioMapper.itemToPlayable(metadata, result.value, action.trackingParameters))
                is AmaliaResult.Failure -> resolverTracking.onError(tracker, result.e)
            }
        }
    }
}
