package nl.garnolin.mcdpg.amalia.destination.podcast.data.model

/**
 * What a podcast page reports when it is shown: its navigation path and title.
 */
data class AmaliaPodcastMetaData(
    val pageNavPath: String,
    val title: String,
)
