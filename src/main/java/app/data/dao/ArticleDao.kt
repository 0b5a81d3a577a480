/*
 * Room access to the articles table, which inserts or updates single articles and reads the whole
 * table back.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import app.data.entity.ArticleEntity

@Dao
interface ArticleDao {
    @Upsert
    suspend fun upsert(entity: ArticleEntity)

    @Query("SELECT * FROM articles")
    suspend fun getAll(): List<ArticleEntity>
}
