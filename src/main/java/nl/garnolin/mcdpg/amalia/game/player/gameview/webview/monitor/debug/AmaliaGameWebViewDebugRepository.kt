/*
 * Keeps the debug state of a game web view as a StateFlow that starts as Loading and turns Ready
 * only when initConfig supplies the config. Later changes, such as the web view state and the sent
 * and received pgsdk event strings, go through updateReadyData. That method copies the current
 * Ready data with the change and publishes the result, so updates made before initConfig are
 * dropped.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig

class AmaliaGameWebViewDebugRepository {

    private val mutableData = MutableStateFlow<AmaliaGameWebViewDebugState>(AmaliaGameWebViewDebugState.Loading)
    /**
     * Collectors get this read-only view, and only this class writes through mutableData.
     */
    val data: StateFlow<AmaliaGameWebViewDebugState> = mutableData

    // Only applies the update while the state is ready; otherwise it is ignored.
    private fun updateReadyData(onUpdate: (data: AmaliaGameWebViewDebugData) -> AmaliaGameWebViewDebugData) {
        data.value
            .let { it as? AmaliaGameWebViewDebugState.Ready }
            ?.let { ready -> ready.copy(onUpdate(ready.data)) }
            ?.let { mutableData.value = it }
    }

    /**
     * Builds new data from the config alone, so a repeat call replaces any earlier web view state
     * and recorded events.
     */
    fun initConfig(config: AmaliaGameConfig) {
        mutableData.value = AmaliaGameWebViewDebugState.Ready(
            AmaliaGameWebViewDebugData(
                config = config
            )
        )
    }

    fun updateWebViewState(state: AmaliaGameWebViewDebugData.WebViewState.Ready) {
        updateReadyData { data ->
            data.copy(webViewState = state)
        }
    }

    fun addPgsdkEventReceived(event: String) {
        // New events are appended to the end, so the list keeps the order in which they arrived.
        updateReadyData { data ->
            data.copy(
                pgsdkEvents = data.pgsdkEvents.copy(
                    data.pgsdkEvents.receivedEvents + event
                )
            )
        }
    }

    /**
     * Appends to sentEvents, so entries stay in the order in which they were reported.
     */
    fun addPgsdkEventSent(event: String) {
        updateReadyData { data ->
            data.copy(
                pgsdkEvents = data.pgsdkEvents.copy(
                    sentEvents = data.pgsdkEvents.sentEvents + event
                )
            )
        }
    }
}
