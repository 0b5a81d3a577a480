package nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite

import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/** The favourite state of shows and its toggle, as the video pages' view models offer it. */
public interface FavouritesViewModel {
    fun isFavouriteShow(showId: String): Flow<Boolean>

    fun onToggleFavouriteShow(favourite: Favourite, previousIsFavourite: Boolean)
}
