/*
 * Holds one podcast hero entry as a read-only value that can be used wherever a featured component
 * is expected.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.model

/**
 * Title, content id and both image URLs must be present, while the description fields,
 * call-to-action text and count may be null.
 */
data class AmaliaPodcastHeroData(
    val contentId: String,
    val title: String,
    val description: String?,
    val descriptionHtml: String?,
    val imageUrl: String,
    val backgroundImageUrl: String,
    val callToActionText: String?,
    val contentCount: Int?,
) : AmaliaPodcastFeaturedComponent
