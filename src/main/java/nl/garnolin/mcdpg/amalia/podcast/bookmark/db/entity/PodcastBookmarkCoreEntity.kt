package nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One saved podcast episode: its MyChannels id and when it was saved.
 */
@Entity(tableName = "podcast_bookmark_core")
data class PodcastBookmarkCoreEntity(
    @PrimaryKey val mcId: String,
    val timestamp: Long,
)
