package nl.garnolin.mcdpg.amalia.destination.video.data.model

import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.model.Image

/**
 * A link to a show with its poster, its episode count and whether the reader may make it a
 * favourite or subscribe to its pushes (by urn).
 */
data class AmaliaVideoLinkBarData(
    val contentId: String,
    val urn: String,
    val text: String,
    val productionCount: Int?,
    val favouriteEnabled: Boolean,
    val pushEnabled: Boolean,
    val image: Image?,
    val link: AmaliaVideoNavLink?,
) : AmaliaVideoWidgetComponent {
    fun toFavourite(): Favourite =
        Favourite(
            id = contentId,
            title = text,
            imageUrl = image?.buildUrl() ?: "",
            subtitle = "",
            episodeCount = productionCount,
        )
}
