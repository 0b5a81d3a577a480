/*
 * Holds the host's view state in Compose state, so composables reading it recompose when a player
 * result sets an error or a consumed error is cleared.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.player

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResult

class GamePlayerHostViewModel : ViewModel() {

    var viewState: GamePlayerHostViewState by mutableStateOf(GamePlayerHostViewState())
        private set

    fun onErrorConsumed(error: AmaliaGamesDestinationPlayerResult.Error) {
        // The error is cleared only when it equals the current one, so dismissing an older error
        // cannot remove a newer one.
        if (viewState.error == error) {
            viewState = viewState.copy(
                error = null
            )
        }
    }

    fun onResultReceived(result: AmaliaGamesDestinationPlayerResult) {
        // Success leaves the state unchanged, and any error replaces the previous one.
        when (result) {
            is AmaliaGamesDestinationPlayerResult.Success -> {}
            is AmaliaGamesDestinationPlayerResult.Error -> {
                viewState = viewState.copy(error = result)
            }
        }
    }
}
