package nl.garnolin.mcdpg.amalia.destination.podcast.data.model

/**
 * An episode's page and whether the listener bookmarked the episode.
 */
data class AmaliaPodcastEpisodePage(
    val data: AmaliaPodcastPageData,
    val isBookmarked: Boolean,
)
