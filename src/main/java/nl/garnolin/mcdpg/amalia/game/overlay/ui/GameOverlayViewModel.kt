/*
 * Loads a game by the overlay's game id and exposes the result as Compose-observable view and
 * error state. Construction starts the load. The repository call runs on the IO dispatcher, and
 * the result is applied on the main dispatcher, becoming either a Ready state built by the config
 * factory or a logged error. Player errors, except a rejected ad reward, are ignored. The UI
 * clears an error by passing it back once it has been shown. Share, close and player events only
 * forward to the tracker.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.game.data.domain.AmaliaLegacyGameRepository
import nl.garnolin.mcdpg.amalia.game.data.domain.model.AmaliaGame
import nl.garnolin.mcdpg.amalia.game.overlay.data.AmaliaGameConfigFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaGamePlayerTrackingEvent
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class GameOverlayViewModel(
    private val config: GameOverlayConfig,
    private val gameRepository: AmaliaLegacyGameRepository,
    private val gameConfigFactory: AmaliaGameConfigFactory,
    private val tracker: GameOverlayTracker,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Backed by mutableStateOf so Compose readers recompose on change, while only this class can
     * write through the private setters.
     */
    private var errorState: Throwable? by mutableStateOf<Throwable?>(null)
    val error: Throwable? get() = errorState
    private var viewStateState: ViewState by mutableStateOf<ViewState>(ViewState.Loading)
    val viewState: ViewState get() = viewStateState

    init {
        // Loading begins as soon as the view model is created, so every constructor dependency
        // must be usable by then.
        loadGame()
    }

    private fun loadGame() {
        viewModelScope.launch(mainDispatcher) {
            // Clears any previous error before fetching, so a refresh after a failure drops the
            // stale error; viewState is not reset to Loading here.
            setError(null)
            // The fetch runs on ioDispatcher, then control returns to mainDispatcher, so both
            // state writes happen there. On failure viewState keeps its previous value.
            when (val result = withContext(ioDispatcher) { gameRepository.getGame(config.gameId) }) {
                is AmaliaResult.Success -> updateReadyState(result.value)
                is AmaliaResult.Failure -> updateErrorState(result.e)
            }
        }
    }

    private fun setError(value: Throwable?) {
        errorState = value
    }

    private fun setViewState(value: ViewState) {
        viewStateState = value
    }

    private fun updateErrorState(exception: Throwable) {
        log("Fetching game with id ${config.gameId} failed: $exception")
        setError(exception)
    }

    private fun updateReadyState(gameData: AmaliaGame) {
        // The factory merges the fetched game data with the overlay config into the player config.
        setViewState(ViewState.Ready(config = gameConfigFactory.create(gameData, config)))
    }

    fun onShare() {
        tracker.trackOnShare()
    }

    fun onClose() {
        tracker.trackOnClose()
    }

    fun onTrackGamePlayer(event: AmaliaGamePlayerTrackingEvent) {
        tracker.trackOnPlayerEvent(event)
    }

    /**
     * Only AdRewardRejected is surfaced as a visible error; web view, ad view and any other game
     * errors leave state untouched.
     */
    fun onError(exception: AmaliaGameException) {
        when (exception) {
            AmaliaGameException.GameException.AdRewardRejected -> {
                setError(exception)
            }
            is AmaliaGameException.GameWebViewError -> Unit
            is AmaliaGameException.GameAdViewError -> Unit
            else -> Unit
        }
    }

    fun onErrorConsumed(exception: Throwable) {
        // Clears only when the consumed error equals the current one, so acknowledging an older
        // error A after a newer B was set keeps B.
        if (error == exception) setError(null)
    }

    fun refresh() {
        // Each call launches a new load without cancelling earlier ones, so the last to finish
        // decides the state.
        loadGame()
    }

    /**
     * Holds only loading and ready; failures live separately in error, so both can be set at once.
     */
    interface ViewState {

        object Loading : ViewState

        data class Ready(val config: AmaliaGameConfig) : ViewState
    }
}
