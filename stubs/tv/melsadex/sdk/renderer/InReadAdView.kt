// Stand-in for the Melsadex SDK's in-read ad view (not served; ad networks are not rebuilt): the
// stand-in placement never receives an ad, so no such view is ever filled.
package tv.melsadex.sdk.renderer

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle

class InReadAdView(context: Context) : FrameLayout(context) {
    val inReadAd: InReadAd = InReadAd()

    fun clean() {
        removeAllViews()
    }

    class InReadAd {
        fun registerLifecycle(lifecycle: Lifecycle) {}
    }
}
