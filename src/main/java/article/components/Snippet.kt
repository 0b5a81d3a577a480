/*
 * Shows a WebView obtained from WebViewModel inside a FrameLayout, so the same WebView and its
 * loaded page survive recomposition. The factory builds only an empty container. The update block
 * then moves the cached WebView into that container.
 */
package article.components

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun Snippet(html: String?, url: String?, onHyperLinkClicked: (String) -> Unit) {
    val viewModel: WebViewModel = viewModel()
    val context = LocalContext.current
    // The view model stores this lambda per content key, so each composition's latest lambda
    // replaces the earlier one.
    val webView = viewModel.obtainWebView(html, url, context) {
        onHyperLinkClicked(it)
    }

    AndroidView(factory = {
        FrameLayout(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }
    }, update = { container ->
        // A cached WebView may still be attached to a previous container
        if (webView.parent !== container) {
            // Detaching first is needed because addView throws for a child that still has a
            // parent.
            webView.removeFromParent()
            container.removeAllViews()
            webView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            container.addView(webView)
        }
    });
}

/**
 * Clears every child of the parent, not only this view, before removing this view itself.
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.apply {
        removeAllViews()
        removeView(this@removeFromParent)
    }
}
