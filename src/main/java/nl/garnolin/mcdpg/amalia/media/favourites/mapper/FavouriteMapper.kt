package nl.garnolin.mcdpg.amalia.media.favourites.mapper

import nl.garnolin.mcdpg.amalia.media.favourites.db.FavouriteEntity
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType

/**
 * Between the favourites as the lists show them and their stored rows; a row is stamped with the
 * time it is made, which orders the list.
 */
public class FavouriteMapper(private val clock: () -> Long = System::currentTimeMillis) {
    public fun toFavourite(entity: FavouriteEntity): Favourite = Favourite(
        id = entity.id,
        title = entity.title,
        imageUrl = entity.imageUrl,
        subtitle = entity.subtitle,
        episodeCount = entity.episodeCount,
        mountpoint = entity.mountpoint,
    )

    public fun toEntity(favourite: Favourite, type: FavouriteType): FavouriteEntity = FavouriteEntity(
        id = favourite.id,
        type = type,
        title = favourite.title,
        imageUrl = favourite.imageUrl,
        subtitle = favourite.subtitle,
        episodeCount = favourite.episodeCount,
        mountpoint = favourite.mountpoint,
        timestamp = clock(),
    )
}
