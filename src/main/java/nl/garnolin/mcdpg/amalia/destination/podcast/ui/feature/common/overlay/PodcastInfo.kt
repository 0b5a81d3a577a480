package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay

/**
 * A series as its description overlay shows it.
 */
internal data class PodcastInfo(
    val title: String,
    val description: String,
    val imageUrl: String,
)
