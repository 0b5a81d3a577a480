package nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The cached episode data shown for a bookmark, refreshed from the episode repository.
 */
@Entity(tableName = "podcast_bookmark_meta")
data class PodcastBookmarkMetaEntity(
    @PrimaryKey val mcId: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val contentAccessCategory: String?,
    val duration: Long,
    val episode: Int,
    val season: Int,
    val episodeType: String?,
    val publicationTimestamp: Long,
    val type: String?,
)
