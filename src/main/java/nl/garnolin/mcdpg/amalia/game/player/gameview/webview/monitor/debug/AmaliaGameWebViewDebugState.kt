package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug

/**
 * Loading until a game's config is known, then that game's debug data.
 */
sealed interface AmaliaGameWebViewDebugState {
    data object Loading : AmaliaGameWebViewDebugState
    data class Ready(val data: AmaliaGameWebViewDebugData) : AmaliaGameWebViewDebugState
}
