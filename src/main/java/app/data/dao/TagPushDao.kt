/*
 * Room access to tag_items rows keyed by urn, with bulk replace, lookup, live observation, update,
 * delete and a full read.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.data.entity.TagEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TagPushDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(tagPushEntities: List<TagEntity>)

    /**
     * Returns null if no row has this urn; observeByUrn runs the same query as a Flow that
     * re-emits when the table changes.
     */
    @Query("SELECT * FROM tag_items WHERE urn = :urn LIMIT 1")
    suspend fun getByUrn(urn: String): TagEntity?

    @Query("SELECT * FROM tag_items WHERE urn = :urn LIMIT 1")
    fun observeByUrn(urn: String): Flow<TagEntity?>

    @Query("DELETE FROM tag_items WHERE urn = :urn")
    suspend fun deleteByUrn(urn: String)

    @Update
    suspend fun update(tagPushEntity: TagEntity)

    @Query("SELECT * FROM tag_items")
    suspend fun getAll(): List<TagEntity>
}
