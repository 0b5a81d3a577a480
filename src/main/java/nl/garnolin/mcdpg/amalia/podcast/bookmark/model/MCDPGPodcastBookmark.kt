package nl.garnolin.mcdpg.amalia.podcast.bookmark.model

import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory

/**
 * A saved podcast episode as the app shows it; [timestamp] is when it was saved.
 */
public data class MCDPGPodcastBookmark(
    val mcId: String,
    val timestamp: Long,
    val title: String,
    val description: String,
    val imageUrl: String?,
    val contentAccessCategory: ContentAccessCategory,
    val duration: Long,
    val episode: Int,
    val season: Int,
    val publicationTimestamp: Long,
)
