/*
 * Records which polls have been voted on, in `voted_poll`, and lets callers watch a single poll's
 * row.
 */
package dao

import androidx.room.RoomDatabase
import app.data.dao.PollDao
import app.data.entity.PollEntity
import kotlinx.coroutines.flow.Flow

/** PollDao over the table `voted_poll`. */
class PollDao_Impl(private val __db: RoomDatabase) : PollDao {
    /**
     * INSERT OR IGNORE makes a repeated vote for the same poll a no-op rather than an error.
     */
    override suspend fun upsert(pollEntity: PollEntity) = __db.onQueryThread {
        __db.writeAll("INSERT OR IGNORE INTO `voted_poll` (`poll_id`) VALUES (?)", listOf(listOf(pollEntity.pollId)))
    }

    /**
     * The flow emits the current row, or null while the poll has no vote. It queries again
     * whenever the invalidation tracker reports a write to `voted_poll`.
     */
    override fun observeByPollId(pollId: String): Flow<PollEntity?> = __db.observe("voted_poll") {
        __db.queryRows("SELECT * FROM `voted_poll` WHERE `poll_id` = ? LIMIT 1", listOf(pollId)) {
            PollEntity(it.string("poll_id"))
        }.firstOrNull()
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
