/*
 * Persists the playback position and duration per media source through Cache, under keys built
 * from a prefix plus the current source's unique identifier. This only happens when the source's
 * playback options enable a persistent position. setCurrentProgress throttles writes by comparing
 * against lastProgress, while saveProgress and setWatched write inside GlobalScope coroutines, and
 * getSavedProgress reads the stored position back. Keys and the enabled flag are read from
 * stateMachine.state each time they are needed, so they follow whichever source the state machine
 * currently holds.
 */
package nl.garnolin.mcdpg.amalia.core.player.state

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.core.core.helper.Cache

class PersistentProgressStore(val stateMachine: StateMachine) {

    companion object {
        const val WATCHED_PREFIX = "watched:"
        const val PROGRESS_PREFIX = "progress:"
        const val DURATION_PREFIX = "duration:"

        private const val PROGRESS_UPDATE_INTERVAL = 1500L
    }

    private val durationKey: String get() = "$DURATION_PREFIX$sourceKey"

    private val progressKey: String get() = "$PROGRESS_PREFIX$sourceKey"

    private val watchedKey: String get() = "$WATCHED_PREFIX$sourceKey"


    /**
     * Position of the last write; new positions closer to it than the interval are not saved.
     */
    var lastProgress: Long = 0L

    private fun saveProgress(progress: Progress) {
        if (!peristentEnabled) return
        if (sourceKey.isEmpty()) return

        // Keys are captured before launching, so the write goes to the source that was current at
        // call time, even if the state changes before the coroutine runs.
        val progressKey = progressKey
        val durationKey = durationKey
        GlobalScope.launch {
            Cache.setLong(progressKey, progress.position)
            Cache.setLong(durationKey, progress.duration)
        }
    }

    fun setWatched(watched: Boolean) {
        val watchedKey = watchedKey
        GlobalScope.launch {
            Cache.setBoolean(watchedKey, watched)
        }
    }

    val peristentEnabled: Boolean
        get() = stateMachine.state.mediaSource?.playbackOptions?.persistentPosition ?: false

    /**
     * Return saved progress, if there is none saved it will return 0
     *
     * @return savedProgress
     */
    fun getSavedProgress(): Long {
        if (!peristentEnabled) return 0L

        return if (sourceKey.isNotEmpty()) Cache.getLong(progressKey, 0L) else 0L
    }

    /**
     * Return saved progress, if there is none saved it will return 0
     *
     * @return savedProgress
     */
    fun getSavedProgressBlocking(): Long {
        return if (!peristentEnabled) 0L else getSavedProgress()
    }

    val sourceKey: String
        get() = stateMachine.state.mediaSource?.uniqueIdentifier ?: ""

    /**
     *  Reset the saved progress
     */
    fun reset() {
        if (!peristentEnabled) return

        // Writes position 0 and duration 0 under the current source's keys.
        saveProgress(Progress())
    }

    fun setCurrentProgress(progress: Progress) {
        if (!peristentEnabled) return

        // This is the absolute distance between the new position and the last saved one, so
        // seeking backwards also counts: last 3000 and position 1200 give 3000 - 1200 = 1800,
        // which reaches 1500 and saves.
        val progressDiff = (progress.position.coerceAtLeast(lastProgress) - lastProgress.coerceAtMost(progress.position))
        if (progressDiff >= PROGRESS_UPDATE_INTERVAL) {
            lastProgress = progress.position
            saveProgress(progress)
        }
    }
}
