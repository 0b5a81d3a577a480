package nl.garnolin.mcdpg.amalia.media.favourites.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType

@Dao
public interface FavouriteDao {
    /**
     * The favourites of one list, most recently followed first; emits again on each change.
     */
    @Query("SELECT * FROM favourite WHERE type = :type ORDER BY timestamp DESC")
    public fun getAllByType(type: FavouriteType): Flow<List<FavouriteEntity>>

    @Upsert
    public suspend fun upsert(entity: FavouriteEntity)

    @Query("DELETE FROM favourite WHERE id = :id AND type = :type")
    public suspend fun delete(id: String, type: FavouriteType)
}
