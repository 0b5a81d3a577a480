/*
 * Room queries for the podcast_bookmark_core table, keyed by mcId; every call suspends, so callers
 * must run it from a coroutine.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkCoreEntity

/**
 * Data Access Object for accessing core podcast bookmark data in the database.
 */
@Dao
interface PodcastBookmarkCoreDao {
    @Query("SELECT * FROM podcast_bookmark_core")
    suspend fun getAll(): List<PodcastBookmarkCoreEntity>

    /**
     * Returns null when no row has that mcId.
     */
    @Query("SELECT * FROM podcast_bookmark_core where mcId = :id")
    suspend fun getWithId(id: String): PodcastBookmarkCoreEntity?

    @Upsert
    suspend fun upsert(item: PodcastBookmarkCoreEntity)

    /**
     * An mcId with no matching row deletes nothing and raises no error.
     */
    @Query("DELETE FROM podcast_bookmark_core where mcId = :mcId")
    suspend fun delete(mcId: String)
}
