/*
 * Stores a favourite locally under a given type through the DAO, then reports a favourite event
 * for its id to the favourites API.
 */
package nl.garnolin.mcdpg.amalia.media.favourites.usecase

import nl.garnolin.mcdpg.amalia.media.favourites.db.FavouriteDao
import nl.garnolin.mcdpg.amalia.media.favourites.mapper.FavouriteMapper
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType
import nl.garnolin.mcdpg.amalia.media.favourites.network.FavouritesApi
import nl.garnolin.mcdpg.amalia.media.favourites.network.dto.FavouriteEventDto

class SaveFavouriteUseCase(
    private val favouritesApi: FavouritesApi,
    private val favouriteDao: FavouriteDao,
    private val favouriteMapper: FavouriteMapper
) {
    suspend operator fun invoke(
        favourite: Favourite,
        type: FavouriteType
    ) {
        // The mapper combines the favourite with the type passed here to build the entity that the
        // DAO upserts.
        favouriteDao.upsert(favouriteMapper.toEntity(favourite, type))
        // Sent only after the upsert returns; if this call throws, the stored entry stays and the
        // exception reaches the caller.
        favouritesApi.trackFavourite(FavouriteEventDto.favourite(favourite.id))
    }
}
