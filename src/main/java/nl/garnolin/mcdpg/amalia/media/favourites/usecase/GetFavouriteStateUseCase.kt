package nl.garnolin.mcdpg.amalia.media.favourites.usecase

import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType

/**
 * Whether the series or show [id] is on the favourites list of its type, each time that list
 * changes.
 */
public class GetFavouriteStateUseCase(private val getFavouritesUseCase: GetFavouritesUseCase) {
    public operator fun invoke(id: String, type: FavouriteType): Flow<Boolean> =
        FavouriteStateFlow(getFavouritesUseCase(type), this, id)

    public fun filterFavourite(id: String, favourites: List<Favourite>): Boolean =
        favourites.any { it.id == id }
}
