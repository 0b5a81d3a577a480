package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data

/**
 * The game page's web storage as the local storage check measured it.
 */
data class AmaliaWebViewLocalStorageVerifiedDebugData(
    val isEnabled: Boolean,
    val isOperational: Boolean,
    val sizeInKb: Double,
    val maxRecommendedSizeInKb: Int,
)
