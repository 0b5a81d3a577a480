package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.debug.data

/**
 * The addresses the game's WebView was asked for and now shows.
 */
data class AmaliaWebViewStaticDebugData(
    val originalUrl: String,
    val url: String,
)
