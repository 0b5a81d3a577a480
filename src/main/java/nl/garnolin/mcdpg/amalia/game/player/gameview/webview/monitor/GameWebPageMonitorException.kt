package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor

import android.webkit.WebView

/**
 * A problem the monitor found on a game's page; id is the short reference shown on the error
 * page.
 */
class GameWebPageMonitorException(
    val id: String,
    val url: String,
    cause: Throwable,
) : Exception("Game page $url: ${cause.message}", cause) {
    companion object {
        fun from(webView: WebView, exception: Throwable) = GameWebPageMonitorException(
            id = exception::class.simpleName ?: "Unknown",
            url = webView.url.orEmpty(),
            cause = exception,
        )
    }
}
