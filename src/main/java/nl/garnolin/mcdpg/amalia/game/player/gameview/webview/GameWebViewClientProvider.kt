/*
 * Supplies the Chrome client and page client for the game WebView. On every page start, the page
 * client injects the bridge script from GameJavascriptProvider so that the page's messages reach
 * native code. When a page finishes, it hands the WebView to the caller's callback. In debug mode,
 * console messages and page events are logged.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import android.graphics.Bitmap
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class GameWebViewClientProvider(
    sdkSettings: AmaliaSdkSettings,
    private val jsProvider: GameJavascriptProvider
) {
    private val isDebugMode = sdkSettings.debug
    val webChromeClient: WebChromeClient = object : WebChromeClient() {
        // Console output is only logged and never handled here, so the result still comes from the
        // default implementation.
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            if (isDebugMode) {
                log(tag = "[AmaliaGameWebView]", message = consoleMessage?.message())
            }
            return super.onConsoleMessage(consoleMessage)
        }
    }

    fun getWebViewClient(onPageLoadFinished: (WebView) -> Unit): WebViewClient =
        object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (isDebugMode) {
                    log(tag = "[AmaliaGameWebView!]", message = "ON PAGE FINISHED")
                }
                // If the view is null, the callback is skipped.
                view?.let {
                    onPageLoadFinished(it)
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (isDebugMode) {
                    log(tag = "[AmaliaGameWebView!]", message = "ON PAGE STARTED")
                }
                // This runs again on every page start, including reloads, so each new page gets
                // the shim. The null callback ignores the result of the script.
                view?.let {
                    it.evaluateJavascript(jsProvider.subscribePostMessage, null)
                }
            }
        }
}
