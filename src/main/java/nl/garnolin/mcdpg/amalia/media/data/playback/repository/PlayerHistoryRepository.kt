/*
 * Persists per-media playback history and progress, keyed by a media key string, through two DAOs
 * and an I/O dispatcher. A history row must be added with addItem before any progress, duration or
 * completion write takes effect, because each setter checks for that row first and otherwise only
 * logs. Setters read the current position row or a zero-filled default, copy one field and upsert
 * it. setProgress throttles writes with a single lastProgress field shared by all keys.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryDao
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryPositionDao
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryPositionEntity
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * Central entry point for accessing persisted playback state.
 *
 * Supports:
 * - Saving and retrieving a user's media history (`HistoryEntity`)
 * - Tracking playback progress and completion (`HistoryPositionEntity`)
 */
public class PlayerHistoryRepository(
    private val historyPositionDao: HistoryPositionDao,
    private val historyDao: HistoryDao,
    private val ioDispatcher: CoroutineDispatcher,
) {
    // Position at which progress was last persisted
    private var lastProgress = 0L

    private fun createHistoryPositionEntity(mediaKey: String): HistoryPositionEntity =
        HistoryPositionEntity(
            key = mediaKey,
            hasBeenCompleted = PositionDefault.COMPLETED,
            totalDurationMillis = PositionDefault.DURATION,
            currentProgressMillis = PositionDefault.PROGRESS,
        )

    /**
     * Substitutes 1 when the stored duration is zero, negative or absent, so
     * getSavedProgressFraction never divides by zero; an unknown key yields 0 / 1 = 0f.
     */
    private suspend fun getDurationNonZero(key: String): Long = getDuration(key).takeIf { it > 0 } ?: 1

    private suspend fun getOrCreatePositionEntity(
        mediaKey: String,
    ): HistoryPositionEntity = getPositionEntity(mediaKey) ?: createHistoryPositionEntity(mediaKey)

    private suspend fun getPositionEntity(mediaKey: String): HistoryPositionEntity? =
        withContext(ioDispatcher) { historyPositionDao.get(mediaKey) }

    /**
     * Runs block only when a HistoryEntity with this key exists; otherwise the position write is
     * dropped with a log line and nothing is thrown.
     */
    private suspend fun ifHistoryEntityExists(key: String, block: suspend () -> Unit) {
        if (!historyDao.containsHistoryEntity(key)) {
            log("HistoryEntity for $key not yet persisted, aborting progress persistence")
            return
        }
        block()
    }

    /**
     * Each setter does a read-modify-write of the whole row and changes only its own field, so the
     * other two fields keep their stored values or the PositionDefault zeros.
     */
    private suspend fun setDuration(key: String, duration: Long) {
        withContext(ioDispatcher) {
            ifHistoryEntityExists(key) {
                val updated = getOrCreatePositionEntity(key)
                    .copy(totalDurationMillis = duration)
                historyPositionDao.upsert(updated)
            }
        }
    }

    private suspend fun setHasBeenCompleted(key: String, hasBeenCompleted: Boolean) {
        withContext(ioDispatcher) {
            ifHistoryEntityExists(key) {
                val updated = getOrCreatePositionEntity(key)
                    .copy(hasBeenCompleted = hasBeenCompleted)

                historyPositionDao.upsert(updated)
            }
        }
    }

    private suspend fun setProgressPosition(key: String, position: Long) {
        withContext(ioDispatcher) {
            ifHistoryEntityExists(key) {
                val updated = getOrCreatePositionEntity(key)
                    .copy(currentProgressMillis = position)

                historyPositionDao.upsert(updated)
            }
        }
    }

    public suspend fun addItem(entry: HistoryEntity) {
        historyDao.upsert(entry)
        // An existing position row is left untouched, so re-adding an item keeps its saved
        // progress; only a new key gets a zero-filled row.
        if (getPositionEntity(entry.key) != null) return
        historyPositionDao.upsert(createHistoryPositionEntity(entry.key))
    }

    public suspend fun getDuration(key: String): Long = getPositionEntity(key)?.totalDurationMillis ?: 0L

    public suspend fun getDurationOrNull(key: String): Long? = getPositionEntity(key)?.totalDurationMillis

    public suspend fun getHistory(): List<HistoryEntity> = withContext(ioDispatcher) { historyDao.getAll() }

    public suspend fun getSavedProgressFraction(key: String): Float {
        val duration = getDurationNonZero(key)
        val progress = getSavedProgressPosition(key)
        return (progress / duration.toFloat())
    }

    public suspend fun getSavedProgressPosition(key: String): Long =
        getPositionEntity(key)?.currentProgressMillis ?: 0L

    /**
     * Clamped at zero: a stored progress of 5000 with duration 4000 gives 0 rather than -1000;
     * with no row both values are 0.
     */
    public suspend fun getSavedRemaining(key: String): Long {
        val duration = getDuration(key)
        val progress = getSavedProgressPosition(key)
        return (duration - progress).coerceAtLeast(0)
    }

    public suspend fun hasBeenCompleted(key: String): Boolean =
        getPositionEntity(key)?.hasBeenCompleted ?: false

    public suspend fun markHasBeenCompleted(key: String) {
        setHasBeenCompleted(key, true)
    }

    public suspend fun resetProgress(key: String) {
        setProgressPosition(key, 0L)
    }

    /**
     * The max minus min expression is the absolute distance from the last persisted position, so
     * backward seeks count too: with lastProgress 10000, position 12000 differs by 2000 and is
     * skipped, while 7000 differs by 3000 and is written. lastProgress is updated before the
     * writes, even if they are then dropped for lack of a history row, and it is not tied to key.
     */
    public suspend fun setProgress(key: String, position: Long, duration: Long) {
        // Save progress at regular intervals
        if (position.coerceAtLeast(lastProgress) - lastProgress.coerceAtMost(position) < PROGRESS_UPDATE_INTERVAL) return
        lastProgress = position

        setProgressPosition(key, position)
        setDuration(key, duration)
    }

    private object PositionDefault {
        const val COMPLETED = false
        const val DURATION = 0L
        const val PROGRESS = 0L
    }

    private companion object {
        /**
         * Minimum distance in milliseconds between the last persisted position and a new one
         * before progress is persisted again.
         */
        internal const val PROGRESS_UPDATE_INTERVAL = 3_000L
    }
}
