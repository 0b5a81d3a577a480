package nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkMetaEntity

/**
 * Data Access Object for accessing podcast bookmark metadata entities in the database.
 */
@Dao
interface PodcastBookmarkMetaDao {
    /**
     * Null when no metadata row has this mcId, so a bookmark may lack metadata.
     */
    @Query("SELECT * FROM podcast_bookmark_meta where mcId = :id")
    suspend fun getWithId(id: String): PodcastBookmarkMetaEntity?

    @Upsert
    suspend fun upsert(item: PodcastBookmarkMetaEntity)
}
