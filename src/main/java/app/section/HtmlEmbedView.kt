package app.section

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * An HTML embed of the feed: the web view that holds it, full width and at least [initialHeight]
 * dp tall until its page takes more.
 */
@Composable
fun HtmlEmbedView(webView: WebView, baseUrl: String, initialHeight: Int) {
    AndroidView(
        factory = { webView },
        modifier = Modifier.fillMaxWidth().heightIn(min = initialHeight.dp)
    )
}
