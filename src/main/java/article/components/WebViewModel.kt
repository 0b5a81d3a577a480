/*
 * Caches WebViews in a ViewModel, keyed by the hash of their HTML or else their URL, so they
 * outlive recomposition and configuration changes. On reuse, a cached WebView's
 * MutableContextWrapper is repointed to the caller's current Context. Link taps look up the
 * handler by key at click time, so the newest handler wins. onCleared destroys every WebView this
 * model created.
 */
package article.components

import android.content.Context
import android.content.MutableContextWrapper
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import com.pritefen.extension.applyWebViewDarkMode
import com.pritefen.webview.WebViewFactory
import com.pritefen.webview.loadHtml
import cache.ViewCache

class WebViewModel : ViewModel() {

    private val viewCache: ViewCache = ViewCache()

    private val createdWebViews = mutableListOf<WebView>()

    private val linkHandlers = HashMap<Int, (String) -> Unit>()

    fun obtainWebView(
        html: String?,
        url: String?,
        context: Context,
        onHyperLinkClicked: (String) -> Unit
    ): WebView {
        val baseUrl: String = url ?: "https://www.news.example"

        // HTML takes priority over the URL, and when both are null the key is 0.
        val key = html?.hashCode() ?: url?.hashCode() ?: 0
        var webView = viewCache.get(key) as? WebView
        linkHandlers[key] = onHyperLinkClicked

        if (webView != null) {
            (webView.context as? MutableContextWrapper)?.baseContext = context
        } else {
            // The click lambda reads linkHandlers when it is invoked instead of capturing
            // onHyperLinkClicked, so later handlers take effect.
            webView = WebViewFactory.getWebView(MutableContextWrapper(context)) { url2 ->
                linkHandlers[key]?.invoke(url2)
            }.apply { applyWebViewDarkMode() }
            createdWebViews.add(webView)

            if (html != null) {
                viewCache.put(html.hashCode(), webView)
                webView.loadHtml(html = html, baseUrl = baseUrl)
            } else url?.let {
                viewCache.put(it.hashCode(), webView)
                webView.loadUrl(it)
            }
        }
        return webView
    }

    override fun onCleared() {
        createdWebViews.forEach { it.destroy() }
        createdWebViews.clear()
        linkHandlers.clear()
        super.onCleared()
    }
}
