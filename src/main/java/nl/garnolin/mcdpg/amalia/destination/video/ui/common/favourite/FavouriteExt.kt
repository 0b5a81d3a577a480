package nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoHeroData
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/** The show that a hero shows, as it is stored among the favourites, with the mountpoint it opens under. */
internal fun AmaliaVideoHeroData.toFavourite(): Favourite =
    Favourite(
        id = contentId,
        title = title.orEmpty(),
        imageUrl = posterImage?.buildUrl() ?: "",
        subtitle = "",
        episodeCount = productionCount,
        mountpoint = pageConfig.mountpoint.path,
    )
