package nl.garnolin.mcdpg.amalia.media.favourites.model

/**
 * A show or series the listener follows, as the favourites list shows it.
 */
public data class Favourite(
    val id: String,
    val title: String,
    val imageUrl: String,
    val subtitle: String,
    val episodeCount: Int? = null,
    val mountpoint: String? = null,
)
