package nl.garnolin.mcdpg.amalia.destination.video.data.model

import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/** The reader's favourite shows under a title. */
data class AmaliaVideoFavouritesData(
    val title: String,
    val items: List<Favourite>,
) : AmaliaVideoWidgetComponent
