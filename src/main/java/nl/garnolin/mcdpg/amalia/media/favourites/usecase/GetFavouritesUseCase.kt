/*
 * Streams favourites of one type from the DAO and turns each list of entities it emits into domain
 * favourites with the mapper.
 */
package nl.garnolin.mcdpg.amalia.media.favourites.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.garnolin.mcdpg.amalia.media.favourites.db.FavouriteDao
import nl.garnolin.mcdpg.amalia.media.favourites.db.FavouriteEntity
import nl.garnolin.mcdpg.amalia.media.favourites.mapper.FavouriteMapper
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType

class GetFavouritesUseCase(
    private val favouriteDao: FavouriteDao,
    private val favouriteMapper: FavouriteMapper
) {
    /**
     * Converts entities one at a time and keeps their order; an empty list gives an empty list.
     */
    internal fun mapFavourites(entities: List<FavouriteEntity>): List<Favourite> {
        return entities.map(favouriteMapper::toFavourite)
    }

    operator fun invoke(type: FavouriteType): Flow<List<Favourite>> {
        // Every list the DAO flow emits is mapped again in full.
        return favouriteDao.getAllByType(type).map(::mapFavourites)
    }
}
