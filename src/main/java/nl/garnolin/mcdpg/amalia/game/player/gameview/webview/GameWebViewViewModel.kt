/*
 * Tracks whether the game web view is loading or has failed, exposes that as Compose state, and
 * forwards web view lifecycle callbacks and SDK event traffic to GameWebPageMonitor. Creating the
 * view sets the loading state and starts monitoring in viewModelScope. A finished page load
 * launches further monitoring on mainDispatcher and clears the loading flag. Timeout failures
 * switch the state to Error, and onRetry puts it back to loading.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.ReceivableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitor
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageMonitorException
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.GameWebPageTimeoutException

internal class GameWebViewViewModel(
    private val config: AmaliaGameConfig,
    private val gameWebPageMonitor: GameWebPageMonitor,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Starts in the loading state, so the UI shows loading before any web view callback arrives.
     */
    private val stateDelegate: MutableState<ViewState> = mutableStateOf(ViewState.Ready(isLoadingGame = true))

    private fun setState(state: ViewState) {
        stateDelegate.value = state
    }

    val state: ViewState
        get() = stateDelegate.value

    fun onGameWebPageLoaded(webView: WebView, onError: (GameWebPageMonitorException) -> Unit) {
        // The launched coroutine runs on its own, so the state below is set without waiting for
        // the monitor to finish.
        viewModelScope.launch(mainDispatcher) {
            gameWebPageMonitor.monitorOnGameWebPageLoaded(
                config.monitorSettings,
                webView,
                onError
            )
        }

        setState(ViewState.Ready(isLoadingGame = false))
    }


    fun onGameWebViewCreated(webView: WebView, onError: (GameWebPageMonitorException) -> Unit) {
        gameWebPageMonitor.monitorOnGameWebViewCreated(
            config,
            webView,
            viewModelScope,
            { exception ->
                if (exception.cause is GameWebPageTimeoutException) {
                    setState(ViewState.Error(errorCode = exception.id))
                }
                onError(exception)
            }
        )

        setState(ViewState.Ready(isLoadingGame = true))
    }

    fun onPgsdkEventReceived(event: ReceivableGameEvent) {
        gameWebPageMonitor.monitorPgsdkEventReceived(event.toString())
    }

    fun onPgsdkEventSent(event: TransmittableGameEvent) {
        gameWebPageMonitor.monitorPgsdkEventSent(event.toString())
    }

    /**
     * Only resets the state to loading; it does not itself restart any monitoring.
     */
    fun onRetry() = setState(ViewState.Ready(isLoadingGame = true))

    sealed interface ViewState {
        data class Ready(val isLoadingGame: Boolean) : ViewState
        data class Error(val errorCode: String) : ViewState
    }
}
