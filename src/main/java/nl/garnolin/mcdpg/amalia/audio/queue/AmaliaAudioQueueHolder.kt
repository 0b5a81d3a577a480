package nl.garnolin.mcdpg.amalia.audio.queue

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem

/**
 * Holds an instance of the current queue that should be used in the player.
 * Defaults to an empty queue if nothing is currently set.
 */
internal class AmaliaAudioQueueHolder {
    /**
     * Starts as an empty list, so collectors get a value immediately. Setting a list equal to the
     * current one emits nothing, because StateFlow skips equal values.
     */
    private val queueFlowMutable = MutableStateFlow<List<AmaliaAudioQueueItem>>(emptyList())
    val queueFlow: StateFlow<List<AmaliaAudioQueueItem>> = queueFlowMutable.asStateFlow()

    fun get(): List<AmaliaAudioQueueItem> = queueFlowMutable.value
    /**
     * Replaces the whole queue. It never merges with the previous one.
     */
    fun set(newQueue: List<AmaliaAudioQueueItem>) {
        queueFlowMutable.value = newQueue
    }
}
