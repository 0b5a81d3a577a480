/*
 * Starts playback of the queue item after or before the current one, as reported by the
 * calculator. playNextItem and playPreviousItem pick that item and pass it to play. play chooses a
 * playback mode and hands the item to the handler for its type inside a new coroutine on the main
 * dispatcher. Calls therefore return before the handler finishes, and nothing happens when the
 * calculator has no item in the requested direction.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.player

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueCalculator
import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem
import nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler.PlayQueueHandlerArticleAudio
import nl.garnolin.mcdpg.amalia.audio.queue.player.playhandler.PlayQueueHandlerPodcast
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode

public class AmaliaAudioQueuePlayer internal constructor(
    private val calculator: AmaliaAudioQueueCalculator,
    private val playQueueHandlerPodcast: PlayQueueHandlerPodcast,
    private val playQueueHandlerArticleAudio: PlayQueueHandlerArticleAudio,
    private val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * Each play call launches its own coroutine here, and earlier launches are neither joined nor
     * cancelled.
     */
    private val coroutineScope = CoroutineScope(mainDispatcher)

    private fun play(
        item: AmaliaAudioQueueItem,
        startingMethod: AmaliaAudioTrackingParameters.StartingMethod,
    ) {
        // Carries the current player's playback mode over to the new item, falling back to the
        // default mode when the calculator reports none.
        val playbackMode = calculator.currentPlayerPlaybackMode ?: MCDPGAudioPlayerPlaybackMode.default

        // Podcasts are handed over by id and article audio by its metadata. startingMethod is
        // forwarded unchanged in both cases.
        when (item) {
            is AmaliaAudioQueueItem.Podcast -> {
                coroutineScope.launch {
                    playQueueHandlerPodcast.handle(
                        podcastId = item.podcastId,
                        startingMethod = startingMethod,
                        playerPlaybackMode = playbackMode,
                    )
                }
            }

            is AmaliaAudioQueueItem.ArticleAudio -> {
                coroutineScope.launch {
                    playQueueHandlerArticleAudio.handle(
                        articleAudioMetadata = item.metadata,
                        startingMethod = startingMethod,
                        playbackMode = playbackMode,
                    )
                }
            }
        }
    }

    /**
     * AutoPlayTriggerObserver calls this with AutoPlayNext when content completes. When
     * firstNextItem is null the call does nothing.
     */
    public fun playNextItem(startingMethod: AmaliaAudioTrackingParameters.StartingMethod) {
        calculator.firstNextItem?.let { item ->
            play(
                item = item,
                startingMethod = startingMethod,
            )
        }
    }

    /**
     * Same flow as playNextItem, but it takes firstPreviousItem from the calculator.
     */
    public fun playPreviousItem(startingMethod: AmaliaAudioTrackingParameters.StartingMethod) {
        calculator.firstPreviousItem?.let { item ->
            play(
                item = item,
                startingMethod = startingMethod,
            )
        }
    }
}
