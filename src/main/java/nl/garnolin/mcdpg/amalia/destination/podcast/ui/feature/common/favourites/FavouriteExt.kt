package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/** The series that a detail page's hero shows, as it is stored among the favourites. */
internal fun AmaliaPodcastDestinationDetailPageSection.Hero.toFavourite(): Favourite =
    Favourite(
        id = seriesId,
        title = title,
        imageUrl = imageUrl,
        subtitle = "",
        episodeCount = contentCount,
    )
