/*
 * Shows the page at url inside Compose by hosting an Android WebView.
 */
package app.settings.views

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.pritefen.R

@Composable
fun ContactInfoView(url: String) {
    val context = LocalContext.current

    // The factory runs only when the view is first created, so a later url change does not reload.
    // A plain WebViewClient keeps clicked links inside this WebView.
    AndroidView(factory = {
        val mWebView = WebView(context)

        mWebView.webViewClient = WebViewClient()
        mWebView.setBackgroundColor(context.getColor(R.color.surface_01_dimmed))
        mWebView.loadUrl(url)

        mWebView
    })
}
