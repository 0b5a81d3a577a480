/*
 * Keeps one session's WebView in Compose state and remembers the last requested URL, so asking
 * again for the same URL does nothing. When the view model is cleared, it destroys the WebView.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.statewebview

import android.webkit.WebView

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

public class SimpleStateWebViewViewModel : ViewModel() {
    private var loadedUrl: String? = null

    public var webView: WebView? by mutableStateOf(null)

    public fun loadUrl(url: String) {
        if (loadedUrl == url) {
            return
        }
        webView?.loadUrl(url)
        loadedUrl = url
    }

    override fun onCleared() {
        super.onCleared()
        webView?.destroy()
        webView = null
    }
}
