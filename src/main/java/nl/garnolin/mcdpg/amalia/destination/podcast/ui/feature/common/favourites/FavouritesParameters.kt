/*
 * Bundles the three favourite callbacks a UI needs into one value so they travel together.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

public data class FavouritesParameters(
    val isFavourite: (seriesId: String) -> Flow<Boolean>,
    val onFavouriteClick: (series: Favourite) -> Unit,
    val onToggleFavourite: (series: Favourite, previousIsFavourite: Boolean) -> Unit
) {
    public companion object {
        /**
         * EMPTY reports every series as not a favourite and ignores both click callbacks.
         */
        public val EMPTY: FavouritesParameters = FavouritesParameters(
            isFavourite = { _ -> flowOf(false) },
            onFavouriteClick = { _ -> },
            onToggleFavourite = { _, _ -> }
        )
    }
}
