/*
 * Room access to the read_later table, keyed by article id for lookups and deletes, with single
 * saves and updates plus bulk inserts that replace on conflict.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import app.data.entity.ReadLaterEntity

@Dao
interface ReadLaterDao {
    @Upsert
    suspend fun save(readLater: ReadLaterEntity)

    /**
     * Newest saves come first, ordered by descending savedAt.
     */
    @Query("SELECT * FROM read_later ORDER BY savedAt DESC")
    suspend fun getAll(): List<ReadLaterEntity>

    @Update
    suspend fun update(entity: ReadLaterEntity)

    /**
     * A row whose key already exists is replaced by the incoming one instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<ReadLaterEntity>)

    /**
     * Returns null when this article has not been saved.
     */
    @Query("SELECT * FROM read_later WHERE articleId = :articleId LIMIT 1")
    suspend fun getByArticleId(articleId: String): ReadLaterEntity?

    @Query("DELETE FROM read_later WHERE articleId = :articleId")
    suspend fun deleteByArticleId(articleId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceAll(entity: List<ReadLaterEntity>)
}
