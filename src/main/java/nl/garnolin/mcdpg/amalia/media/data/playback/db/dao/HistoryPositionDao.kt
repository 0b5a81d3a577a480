/*
 * Declares lookup and upsert by key for the history_position table, one row per history key.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryPositionEntity

@Dao
public interface HistoryPositionDao {
    /**
     * Null when the key has no row yet.
     */
    @Query("SELECT * FROM history_position WHERE `key` = :key")
    public suspend fun get(key: String): HistoryPositionEntity?

    @Upsert
    public suspend fun upsert(entity: HistoryPositionEntity)
}
