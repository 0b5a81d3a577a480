package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home

/**
 * A podcast series shown as an album tile on the destination home page.
 *
 * @property id The series id, opened when the tile is clicked.
 * @property episodeCountText The line under the name, such as "10 afleveringen".
 */
data class AmaliaPodcastDestinationAlbum(
    val id: String,
    val name: String,
    val episodeCountText: String,
    val imageUrl: String,
)
