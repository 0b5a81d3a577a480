/*
 * Shows a WebView in Compose whose instance is kept in a view model keyed by sessionId, so the
 * same WebView is reused when the view is recreated. URL loads from the LaunchedEffect and from
 * each update pass both go through the view model, which ignores a URL it already loaded.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.statewebview

import android.view.View
import android.view.ViewGroup.LayoutParams
import android.webkit.WebView

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider

import org.koin.androidx.compose.koinViewModel

@Composable
public fun SimpleStateWebView(
    sessionId: String,
    url: String,
    onCreate: (WebView) -> Unit,
    onUpdate: (WebView) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SimpleStateWebViewViewModel = koinViewModel(
        key = sessionId,
        scope = AmaliaKoinScopeProvider.get(),
    ),
) {
    LaunchedEffect(url) {
        viewModel.loadUrl(url = url)
    }
    BoxWithConstraints(
        modifier = modifier,
    ) {
        AndroidView(
            factory = { context ->
                viewModel.webView ?: WebView(context).apply {
                    viewModel.webView = this
                    this.clipToOutline = true
                    this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    // Constraints count as fixed when min equals max; a fixed width such as 300 to
                    // 300 gives MATCH_PARENT, and a range such as 0 to 300 gives WRAP_CONTENT.
                    val width: Int = getLayoutParam(constraints.hasFixedWidth)
                    val height: Int = getLayoutParam(constraints.hasFixedHeight)
                    this.layoutParams = LayoutParams(width, height)
                    onCreate(this)
                }
            },
            update = { view ->
                viewModel.webView = view
                viewModel.loadUrl(url)
                onUpdate(view)
            },
        )
    }
}

// Fills the parent along a fixed-size constraint, wraps the content otherwise.
private fun getLayoutParam(isFixedSize: Boolean): Int {
    return when (isFixedSize) {
        true -> LayoutParams.MATCH_PARENT
        false -> LayoutParams.WRAP_CONTENT
    }
}
