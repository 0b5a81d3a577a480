/*
 * Holds the home screen's single tracking action. trackHomeViewed delegates to the injected
 * reducer's trackScreenInfo, and no state is kept here.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home

import androidx.lifecycle.ViewModel
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.GamesDestinationHomeInteractionTrackingReducer

class HomeViewModel(private val homeTrackingReducer: GamesDestinationHomeInteractionTrackingReducer) :
    ViewModel() {

    fun trackHomeViewed() = homeTrackingReducer.trackScreenInfo()
}
