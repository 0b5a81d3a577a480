/*
 * Shows or hides an ad view after loading and reports the outcome to an optional listener. The
 * constructor flag decides whether failures remove the view from layout.
 */
package be.pellatix.advertising.banner.base

import android.view.View
import app.ads.AdListener

class AdVisibilityHandler(
    private val shouldCollapseOnFailure: Boolean
) {
    fun collapse(
        adView: View
    ) {
        if (shouldCollapseOnFailure) {
            adView.visibility = View.GONE
        }
    }

    fun applySize(
        adView: View,
        adResponseListener: AdListener?,
        adWidth: Int,
        adHeight: Int
    ) {
        // A 1x1 ad size signals that brand safety blocked the ad.
        val isBrandSafetyFailed = (adWidth == 1) && (adHeight == 1)

        if (!isBrandSafetyFailed) {
            adView.visibility = View.VISIBLE
            adResponseListener?.onAdEvent(AdEvent2.AdUiEvent.AdSizeChanged(adWidth, adHeight))
        } else {
            // INVISIBLE keeps the view's layout space, while GONE releases it.
            adView.visibility =  if (shouldCollapseOnFailure) View.GONE else View.INVISIBLE
            adResponseListener?.onAdEvent(AdEvent2.AdError.BrandSafetyError)
        }
    }
}
