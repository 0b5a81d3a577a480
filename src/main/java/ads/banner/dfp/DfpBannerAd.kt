/*
 * Wraps a PublisherAdView in a FrameLayout that is both the slot's view and a lifecycle observer.
 * The constructor attaches the Google listener and then registers with the lifecycle, so the slot
 * is live once it is built. From then on, SDK callbacks become AdEvent2 events for the slot's
 * listener, and load and impression also go to the optional performance tracker under the slot's
 * identifier. Lifecycle resume and pause pass straight to the ad view, and destroy tears it down.
 */
package ads.banner.dfp

import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ads.Logger
import ads.banner.AdLoadedHandler
import app.ads.AdListener
import be.pellatix.advertising.banner.base.AdEvent2
import com.google.android.gms.ads.AdListener as GoogleAdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView
import performance.PerformanceEvent
import performance.PerformanceTracker

/**
 * The slot of a Google Ad Manager banner: holds the ad view, follows the lifecycle's resume, pause
 * and destroy, and reports the ad's events to the slot's listener. A loaded ad takes its size; a
 * failed one collapses (when the slot says so) and reports the SDK's error.
 */
@SuppressLint("ViewConstructor")
internal class DfpBannerAd(
    private val adView: PublisherAdView,
    private val lifecycle: Lifecycle,
    private val adResponseListener: AdListener,
    private val handler: AdLoadedHandler,
    private val performanceTracker: PerformanceTracker?,
    private val identifier: String?,
) : FrameLayout(adView.context), DefaultLifecycleObserver {

    init {
        contentDescription = "DfpAd"
        addView(adView)
        adView.adListener = object : GoogleAdListener() {
            override fun onAdLoaded() {
                performanceTracker?.track(PerformanceEvent.IdentifiedEvent.AdLoaded(identifier))
                adResponseListener.onAdEvent(AdEvent2.AdUiEvent.AdReceived())
                // adSize can be null, and the handler then gets 0 by 0.
                val size = adView.adSize
                handler.showAd(this@DfpBannerAd, adResponseListener, size?.width ?: 0, size?.height ?: 0)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // The handler hears of the failure first, with this slot view, and only after that
                // does the listener get the mapped error.
                handler.onAdLoaded(this@DfpBannerAd)
                adResponseListener.onAdEvent(errorOf(errorCode))
            }

            override fun onAdImpression() {
                performanceTracker?.track(PerformanceEvent.IdentifiedEvent.AdImpression(identifier))
                adResponseListener.onAdEvent(AdEvent2.AdUiEvent.AdImpression)
            }

            override fun onAdClicked() = adResponseListener.onAdEvent(AdEvent2.AdUiEvent.AdClicked)

            override fun onAdOpened() = adResponseListener.onAdEvent(AdEvent2.AdUiEvent.AdOverlayOpened)

            override fun onAdLeftApplication() = adResponseListener.onAdEvent(AdEvent2.AdUiEvent.AppLeft)

            override fun onAdClosed() = adResponseListener.onAdEvent(AdEvent2.AdUiEvent.AppReturned)
        }
        // Registration comes last, after the listener is in place. An observer added to a
        // lifecycle that is already resumed is brought up to that state at once, so onResume can
        // run right here.
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) = adView.resume()

    override fun onPause(owner: LifecycleOwner) = adView.pause()

    override fun onDestroy(owner: LifecycleOwner) {
        Logger.debug("DFP Ad Destroyed")
        adView.destroy()
        // Removing itself stops further lifecycle calls from reaching an ad view that is already
        // destroyed.
        lifecycle.removeObserver(this)
    }

    private companion object {
        /** The SDK's error codes (internal, invalid request, network, no fill) are AdEvent2's. */
        fun errorOf(errorCode: Int): AdEvent2 = when (errorCode) {
            // For example, code 3 gives NoFillError, while 0 and any code outside 1 to 3 give
            // InternalAdError.
            1 -> AdEvent2.AdError.InvalidRequestError
            2 -> AdEvent2.AdError.NetworkError
            3 -> AdEvent2.AdError.NoFillError
            else -> AdEvent2.AdError.InternalAdError
        }
    }
}
