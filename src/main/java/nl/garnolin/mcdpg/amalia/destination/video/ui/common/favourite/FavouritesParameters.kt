package nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/** A page's favourite shows: whether a show is one, a tap on a favourite, and the toggle of a show. */
public data class FavouritesParameters(
    val isFavouriteShow: (showId: String) -> Flow<Boolean>,
    val favouriteItemClick: (show: Favourite) -> Unit,
    val onToggleFavouriteShow: (show: Favourite, previousIsFavourite: Boolean) -> Unit,
) {
    public companion object {
        /** No show is a favourite, and taps and toggles are ignored. */
        public val EMPTY: FavouritesParameters = FavouritesParameters(
            isFavouriteShow = { _ -> flowOf(false) },
            favouriteItemClick = { _ -> },
            onToggleFavouriteShow = { _, _ -> },
        )
    }
}
