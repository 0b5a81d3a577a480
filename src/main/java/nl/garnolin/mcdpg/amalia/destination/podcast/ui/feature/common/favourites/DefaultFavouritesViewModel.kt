/*
 * Handles favouriting a podcast series. It reads a series' favourite state as a Flow from the use
 * case. On a toggle it launches a coroutine that deletes or saves the series, then sends the new
 * state to the tracking reducer.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationFavouriteSeriesUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

internal class DefaultFavouritesViewModel(
    private val useCase: AmaliaPodcastDestinationFavouriteSeriesUseCase,
    private val trackingReducer: PodcastDestinationInteractionTrackingReducer
) : ViewModel(), PodcastFavouritesViewModel {

    /**
     * The use case's Flow is returned as is, and collectors follow that series' state through it.
     */
    override fun isFavourite(seriesId: String): Flow<Boolean> = useCase.isFavourite(seriesId)

    override fun onToggleFavourite(favourite: Favourite, previousIsFavourite: Boolean) {
        // Work runs in viewModelScope, so clearing the view model cancels it; tracking runs only
        // after the delete or save call returns.
        viewModelScope.launch {
            // Removes the series if it was a favourite, otherwise saves it, then tracks the new state
            if (previousIsFavourite) {
                useCase.deleteSeries(favourite.id)
                trackingReducer.onFavouriteClick(favourite.id, false)
            } else {
                useCase.saveSeries(favourite)
                trackingReducer.onFavouriteClick(favourite.id, true)
            }
        }
    }
}
