/*
 * Renders one ad slot by reading the shared AdViewModel state for a position key, hosting a ready
 * ad view inside a FrameLayout and asking the view model to load that slot once. A pending click
 * URL in the same state is passed to the host context when it handles deep links.
 */
package ad.teaser

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import ads.AdViewModel
import ads.banner2.AdState2.AdContainer
import app.di2.DeepLinkHandler
import article.components.removeFromParent

@Composable
fun AdItem(
    adContext: Context,
    staticConfig: Map<String, Any>,
    position: Int,
    adViewModel: AdViewModel = viewModel()
) {
    val adState = adViewModel.adState.collectAsState()
    val ads = adState.value.ads
    // The slot is looked up by the caller's key. Any entry other than an AdContainer, or no entry
    // at all, yields no view, so nothing is drawn.
    val adContainer = ads[position]
    val adView: View? = when (adContainer) {
        is AdContainer -> adContainer.adView
        else -> null
    }

    // Open a pending ad click URL through the host's deep-link handler
    val unhandled = adState.value.unhandledAdUrl
    if (unhandled != null) {
        (adContext as? DeepLinkHandler)?.handleDeepLink(Uri.parse(unhandled))
        adViewModel.clearUnhandledAdUrl()
    }
    val ctx = LocalContext.current

    adView?.let { view ->
        AndroidView(
            factory = {
                val layout = FrameLayout(ctx)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                view.removeFromParent()
                layout.addView(view)
                layout
            },
            modifier = Modifier.fillMaxWidth()
        )
    }

    // Load ad once
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, the load starts once per entry into composition and does not rerun on
    // recomposition or when position changes.
    LaunchedEffect(Unit) {
        adViewModel.loadAd(lifecycleOwner, position, adContext, staticConfig)
    }
}
