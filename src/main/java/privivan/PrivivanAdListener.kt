/*
 * Bridges the Xandr SDK's callbacks for one banner to the app's listeners. A loaded native answer
 * is reported to the performance tracker, then to the slot's listener, then passed on for
 * rendering. A failed request first gives the enclosing view to the loaded handler, then maps the
 * SDK's result code to an app error. Callers build instances through AdListenerFactory and see
 * only the SDK's listener type.
 */
package privivan

import ads.banner.AdLoadedHandler
import ads.privivan.PrivivanAdConfig
import app.ads.AdListener
import be.pellatix.advertising.banner.base.AdEvent2
import com.appnexus.opensdk.AdListener as XandrAdListener
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode
import performance.PerformanceEvent
import performance.PerformanceTracker

/**
 * Hears a Privivan (Xandr) banner view's request for one slot: a native ad answer is reported as
 * received and handed to [nativeAdResponseListener], which renders it; a failed request collapses
 * the view (when the slot says so) and reports the SDK's reason to the slot's listener.
 */
internal class PrivivanAdListener(
    private val adResponseListener: AdListener,
    private val adConfig: PrivivanAdConfig,
    private val adLoadedHandler: AdLoadedHandler,
    private val nativeAdResponseListener: NativeAdResponseListener,
    private val performanceTracker: PerformanceTracker?,
    private val identifier: String?,
) : XandrAdListener {

    override fun onAdLoaded(nativeAdResponse: NativeAdResponse) {
        // The event carries the identifier given at construction, which may be null; with no
        // tracker, nothing is recorded.
        performanceTracker?.track(PerformanceEvent.IdentifiedEvent.AdLoaded(identifier))
        // The creative id is read through a nullable response info, so AdReceived can carry null.
        adResponseListener.onAdEvent(AdEvent2.AdUiEvent.AdReceived(nativeAdResponse.adResponseInfo?.creativeId))
        // Rendering comes last, after both reports above.
        nativeAdResponseListener.onNativeAdLoaded(nativeAdResponse)
    }

    override fun onAdRequestFailed(adView: BannerAdView, resultCode: ResultCode) {
        // The handler gets the banner's parent when that is a View, otherwise the banner itself,
        // and it runs before the error is reported.
        adLoadedHandler.onAdLoaded(adView.parent as? android.view.View ?: adView)
        // Each result code maps to one error event; for example, UNABLE_TO_FILL becomes
        // NoFillError.
        adResponseListener.onAdEvent(
            when (resultCode) {
                ResultCode.INVALID_REQUEST -> AdEvent2.AdError.InvalidRequestError
                ResultCode.NETWORK_ERROR -> AdEvent2.AdError.NetworkError
                ResultCode.UNABLE_TO_FILL -> AdEvent2.AdError.NoFillError
                ResultCode.INTERNAL_ERROR -> AdEvent2.AdError.InternalAdError
            },
        )
    }

    object AdListenerFactory {
        /**
         * Its return type is the SDK's listener interface, so callers never depend on the internal
         * class.
         */
        fun create(
            adResponseListener: AdListener,
            adConfig: PrivivanAdConfig,
            adLoadedHandler: AdLoadedHandler,
            nativeAdResponseListener: NativeAdResponseListener,
            performanceTracker: PerformanceTracker?,
            identifier: String?,
        ): XandrAdListener = PrivivanAdListener(
            adResponseListener,
            adConfig,
            adLoadedHandler,
            nativeAdResponseListener,
            performanceTracker,
            identifier,
        )
    }
}
