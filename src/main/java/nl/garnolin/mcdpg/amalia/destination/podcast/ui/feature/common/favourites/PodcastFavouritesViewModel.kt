package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites

import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/**
 * The favourite state of series and its toggle, as the podcast pages' view models offer it.
 */
internal interface PodcastFavouritesViewModel {
    fun isFavourite(seriesId: String): Flow<Boolean>

    fun onToggleFavourite(favourite: Favourite, previousIsFavourite: Boolean)
}
