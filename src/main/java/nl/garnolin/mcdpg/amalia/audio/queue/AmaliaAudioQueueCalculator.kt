/*
 * Finds where the shared player's current owner sits in the queue held by AmaliaAudioQueueHolder,
 * and from that position derives the items before it, the items after it and the current item.
 * None of this is cached: each read takes the holder's latest list and the latest owner and scans
 * again, so results always follow the most recent queue set. If the owner is not in the queue, the
 * position is -1 and every derived value is empty or null.
 */
package nl.garnolin.mcdpg.amalia.audio.queue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder

/**
 * Calculates values based on the current queue in the Amalia Audio Module.
 */
internal class AmaliaAudioQueueCalculator(
    private val queueHolder: AmaliaAudioQueueHolder,
    private val audioSharedPlayerOwnerHolder: AudioSharedPlayerOwnerHolder
) {

    /**
     * Index of the current owner in the queue, matched on both media id and playback type; -1 when
     * there is no owner or no item matches.
     */
    private val currentItemIndex get() = getItemIndex(audioSharedPlayerOwnerHolder.getCurrentOwner())
    private val queue get() = queueHolder.get()

    /**
     * Null when there is no current owner or the owner has no tracking parameters.
     */
    val currentPlayerPlaybackMode: MCDPGAudioPlayerPlaybackMode?
        get() = audioSharedPlayerOwnerHolder.getCurrentOwner()?.trackingParameters?.playbackMode

    private fun hasQueueForCurrentItem(): Boolean =
        currentItemIndex != -1

    /**
     * Recomputed whenever either the owner or the queue emits; combine needs at least one value
     * from each flow before it emits anything.
     */
    val hasQueueFlow: Flow<Boolean> =
        audioSharedPlayerOwnerHolder.currentOwnerFlow
            .combine(queueHolder.queueFlow) { _, _ -> hasQueueForCurrentItem() }

    fun getItemIndex(
        playable: AmaliaAudioPlayable?
    ): Int {
        val playableId = playable?.mediaId
        val playableType = playable?.type
        // The first match is returned, so the earliest position wins when ids are repeated. A null
        // playable gives a null type, which fails every type check, so the result is -1.
        for ((index, queueItem) in queue.withIndex()) {
            when (queueItem) {
                is AmaliaAudioQueueItem.ArticleAudio -> if (
                    playableType == PlaybackType.Audio.Article &&
                    playableId == queueItem.id
                ) return index

                is AmaliaAudioQueueItem.Podcast -> if (
                    playableType == PlaybackType.Audio.Podcast &&
                    playableId == queueItem.id
                ) return index
            }
        }
        return -1
    }

    val nextItems: List<AmaliaAudioQueueItem>
        get() {
            val currentIndex = currentItemIndex
            // Example: with a queue of 4 items and the current item at index 1, this returns items
            // 2 and 3; with the current item last, it returns an empty list.
            return if (currentIndex == -1) emptyList()
            else queue.subList((currentIndex + 1), queue.size)
        }

    val previousItems: List<AmaliaAudioQueueItem>
        get() {
            val currentIndex = currentItemIndex
            // With the current item at index 1, this returns only item 0; with the current item at
            // index 0, it returns an empty list.
            return if (currentIndex == -1) emptyList()
            else queue.subList(0, currentIndex)
        }

    val firstNextItem: AmaliaAudioQueueItem? get() = nextItems.firstOrNull()
    /**
     * The last of previousItems, meaning the item just before the current one, not the first item
     * in the queue.
     */
    val firstPreviousItem: AmaliaAudioQueueItem? get() = previousItems.lastOrNull()
    val currentItem: AmaliaAudioQueueItem? get() = currentItemIndex
        .takeIf { it != -1 }
        ?.let {
            queue[it]
        }
}
