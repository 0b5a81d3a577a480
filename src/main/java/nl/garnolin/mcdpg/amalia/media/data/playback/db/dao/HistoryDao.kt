/*
 * Declares the history table's reads and its one write as suspend calls.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity

@Dao
public interface HistoryDao {
    @Query("SELECT * FROM history")
    public suspend fun getAll(): List<HistoryEntity>

    /**
     * True once a row with exactly this key exists, without loading the row.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM history WHERE `key` = :key)")
    public suspend fun containsHistoryEntity(key: String): Boolean

    @Upsert
    public suspend fun upsert(entity: HistoryEntity)
}
