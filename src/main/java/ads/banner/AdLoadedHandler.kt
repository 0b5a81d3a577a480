/*
 * Forwards load and show calls to an AdVisibilityHandler built from the collapse-on-failure flag:
 * a loaded ad goes to its collapse, and showing an ad first resets the view's layout params, then
 * applies the size.
 */
package ads.banner

import android.view.View
import android.widget.RelativeLayout
import app.ads.AdListener
import be.pellatix.advertising.banner.base.AdVisibilityHandler

internal class AdLoadedHandler(
    shouldCollapseOnFailure: Boolean,
    private val defaultAdLoadedHandlerDelegate: AdVisibilityHandler = AdVisibilityHandler(shouldCollapseOnFailure),
) {

    fun onAdLoaded(adView: View) = defaultAdLoadedHandlerDelegate.collapse(adView)

    fun showAd(
        adView: View,
        adResponseListener: AdListener?,
        adWidth: Int,
        adHeight: Int,
    ) {
        // The view gets full-width, wrap-content RelativeLayout params before applySize receives
        // it with the requested width and height.
        adView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        defaultAdLoadedHandlerDelegate.applySize(adView, adResponseListener, adWidth, adHeight)
    }

}
