/*
 * Backs the video favourites of shows. isFavouriteShow streams the stored state of a show id under
 * FavouriteType.Video. onToggleFavouriteShow deletes or saves the show in viewModelScope and then
 * tells the host app through the platform message handler. The toggle acts on the state the caller
 * last saw, so the UI should pass the latest value from isFavouriteShow back in.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType
import nl.garnolin.mcdpg.amalia.media.favourites.usecase.DeleteFavouriteUseCase
import nl.garnolin.mcdpg.amalia.media.favourites.usecase.GetFavouriteStateUseCase
import nl.garnolin.mcdpg.amalia.media.favourites.usecase.SaveFavouriteUseCase
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage

/** The shows on the video favourites list; the host app hears of each change. */
internal class DefaultFavouritesViewModel(
    private val getFavouriteStateUseCase: GetFavouriteStateUseCase,
    private val saveFavouriteUseCase: SaveFavouriteUseCase,
    private val deleteFavouriteUseCase: DeleteFavouriteUseCase,
    private val platformMessageHandler: MCDPGPlatformMessageHandler,
) : ViewModel(), FavouritesViewModel {

    override fun isFavouriteShow(showId: String): Flow<Boolean> =
        getFavouriteStateUseCase(showId, FavouriteType.Video)

    /** Removes the show if it was a favourite as the caller saw it, otherwise saves it. */
    override fun onToggleFavouriteShow(favourite: Favourite, previousIsFavourite: Boolean) {
        // The coroutine is cancelled along with the view model, so a toggle still running when the
        // screen closes may neither finish nor send its message.
        viewModelScope.launch {
            if (previousIsFavourite) {
                deleteFavouriteUseCase(favourite.id, FavouriteType.Video)
                // The message goes out only after the delete call returns, in the same coroutine.
                platformMessageHandler.onMessage(MCDPGPlatformMessage.Favourite.Show.Removed)
            } else {
                saveFavouriteUseCase(favourite, FavouriteType.Video)
                // Added is sent after the save returns, so the host app hears of the change once
                // it is stored.
                platformMessageHandler.onMessage(MCDPGPlatformMessage.Favourite.Show.Added)
            }
        }
    }
}
