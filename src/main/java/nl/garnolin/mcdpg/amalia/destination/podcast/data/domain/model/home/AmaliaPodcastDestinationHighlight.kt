package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home

/**
 * A highlighted podcast series on the destination home page.
 *
 * @property id The series id, opened when the highlight is clicked.
 */
data class AmaliaPodcastDestinationHighlight(
    val id: String,
    val name: String,
    val description: String,
    val imageUrl: String,
)
