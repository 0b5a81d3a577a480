/*
 * Room access to polls: upsert writes one poll, and observeByPollId emits the current row, or
 * null, again whenever the polls table changes.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import app.data.entity.PollEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PollDao {
    @Upsert
    suspend fun upsert(pollEntity: PollEntity)

    @Query("SELECT * FROM polls WHERE id = :pollId LIMIT 1")
    fun observeByPollId(pollId: String): Flow<PollEntity?>
}
