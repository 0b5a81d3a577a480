/*
 * Removes a favourite of the given type through the DAO, then reports an unfavourite event for its
 * id to the favourites API.
 */
package nl.garnolin.mcdpg.amalia.media.favourites.usecase

import nl.garnolin.mcdpg.amalia.media.favourites.db.FavouriteDao
import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType
import nl.garnolin.mcdpg.amalia.media.favourites.network.FavouritesApi
import nl.garnolin.mcdpg.amalia.media.favourites.network.dto.FavouriteEventDto

class DeleteFavouriteUseCase(
    private val favouritesApi: FavouritesApi,
    private val favouriteDao: FavouriteDao,
) {

    suspend operator fun invoke(
        id: String,
        type: FavouriteType,
    ) {
        favouriteDao.delete(id, type)
        // Runs only after the DAO delete returns, so if this call throws, the local deletion has
        // already happened.
        favouritesApi.trackFavourite(FavouriteEventDto.unfavourite(id))
    }
}
