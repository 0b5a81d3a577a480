/*
 * Holds the screen state for one game and refreshes it from the repository.
 */
package app.game.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update
import java.io.IOException

class GameViewModel(private val gameRepository: GameRepository) : ViewModel() {
    private val _state = MutableStateFlow(GameViewState())
    /**
     * This is set only when a game arrives, so a failed or empty load keeps the previous id and
     * lets the next call try again.
     */
    private var loadedId: String? = null
    private var loadJob: Job? = null
    val state: StateFlow<GameViewState>
        get() = _state

    /**
     * Skips the load while the current game has a non-null id and was loaded for the same id.
     */
    fun loadGameList(videoProductionId: String) {
        // The game for this id is already loaded.
        if (_state.value.game.id != null && loadedId == videoProductionId) return
        // Cancelling the earlier load stops a slower response for an old id from overwriting a
        // newer one.
        loadJob?.cancel()
        // An IOException is retried up to two more times, three attempts in all. Any other error,
        // or a third failure, is printed and ends the load with the state unchanged.
        loadJob = gameRepository.getGame(videoProductionId)
            .retry(2) { e -> e is IOException }
            .catch { it.printStackTrace() }
            .onEach { result ->
                loadedId = videoProductionId
                result.let { state ->
                    _state.update { oldState ->
                        oldState.copy(game = state)
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
