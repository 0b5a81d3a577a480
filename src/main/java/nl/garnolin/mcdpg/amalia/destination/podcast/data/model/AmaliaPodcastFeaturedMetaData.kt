package nl.garnolin.mcdpg.amalia.destination.podcast.data.model

/**
 * The meta line of a podcast page: its title, meta information and publication date as shown.
 */
data class AmaliaPodcastFeaturedMetaData(
    val title: String,
    val metaInfo: String,
    val publicationDate: String,
) : AmaliaPodcastFeaturedComponent
