/*
 * Connects the ad SDK's in-read callbacks to the app's AdListener. When an ad arrives, it adds the
 * ad view to a host container (tracker views from adOpportunityTrackerView go there too), records
 * a load event and reports received, ratio and size events. Later ratio updates, fullscreen
 * changes, closes and errors each map onto one AdUiEvent or AdError. The container and ad view are
 * held only weakly, so once either has been collected, calls on it quietly do nothing. The
 * listener observes the given Lifecycle from construction; on destroy it cleans the last received
 * ad and stops observing.
 */
package ads.melsadex

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads.AdListener
import app.ads.DimensionConverter
import app.ads.DimensionConverterDefaults
import be.pellatix.advertising.banner.base.AdEvent2.AdError
import be.pellatix.advertising.banner.base.AdEvent2.AdUiEvent
import performance.PerformanceEvent
import performance.PerformanceTracker
import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdRatio
import tv.melsadex.sdk.InReadAdViewListener
import tv.melsadex.sdk.renderer.InReadAdView
import java.lang.ref.WeakReference

/**
 * The container parameter is not stored as a property; it is reachable only through
 * containerReference.
 */
class MelsadexAdListener(
    private val listener: AdListener,
    private val performanceTracker: PerformanceTracker?,
    private val identifier: String?,
    private val lifecycle: Lifecycle,
    container: ViewGroup,
    private val dpPixelConverter: DimensionConverter = DimensionConverterDefaults,
) : InReadAdViewListener, DefaultLifecycleObserver {

    /**
     * Used as MelsadexAdListener.Factory, which is the default in MelsadexAdView.Factory.create;
     * listeners made here always get DimensionConverterDefaults.
     */
    companion object Factory {
        fun create(
            listener: AdListener,
            performanceTracker: PerformanceTracker?,
            identifier: String?,
            lifecycle: Lifecycle,
            container: ViewGroup,
        ) = MelsadexAdListener(
            listener = listener,
            performanceTracker = performanceTracker,
            identifier = identifier,
            lifecycle = lifecycle,
            container = container
        )
    }

    /**
     * A weak reference, so this listener does not keep the host view alive.
     */
    private var containerReference: WeakReference<ViewGroup>? = WeakReference(container)

    private val container: ViewGroup? get() = containerReference?.get()

    /**
     * Wraps null at first, so adView stays null until onAdReceived; an error before that hides
     * nothing.
     */
    private var adViewReference: WeakReference<InReadAdView>? = WeakReference<InReadAdView>(null)

    private val adView: InReadAdView? get() = adViewReference?.get()

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Takes the container's measured pixel width, asks the ratio for the matching height and sends
     * both converted to dp with the container's context. If the container is gone, nothing is
     * sent. Before layout, measuredWidth is 0, so the size is computed from a width of 0.
     */
    private fun notifyAdResized(adRatio: AdRatio) {
        container?.context?.apply {
            container?.measuredWidth?.let { widthPixels ->
                val adHeight = adRatio.calculateHeight(widthPixels)

                listener.onAdEvent(
                    AdUiEvent.AdSizeChanged(
                        dpPixelConverter.toDp(this, widthPixels),
                        dpPixelConverter.toDp(this, adHeight)
                    )
                )
            }
        }
    }

    /**
     * The tracker view is added with full width and wrapped height, the same params as the ad
     * view.
     */
    override fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView) {
        container?.apply {
            addView(
                trackerView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    override fun onAdReceived(ad: InReadAdView, adRatio: AdRatio) {
        // Only the latest ad is remembered, so a second onAdReceived means onDestroy cleans just
        // that one.
        adViewReference = WeakReference(ad)

        // Hands the host lifecycle to the ad itself, alongside this listener's own observation.
        ad.inReadAd.registerLifecycle(lifecycle)

        container?.apply {
            addView(
                ad,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // Tracked and reported even if the container has already been collected and the ad was not
        // added.
        performanceTracker?.track(PerformanceEvent.IdentifiedEvent.AdLoaded(identifier))
        // Listeners receive AdReceived, then AdRatioChanged, then AdSizeChanged from
        // notifyAdResized, in that order.
        listener.onAdEvent(AdUiEvent.AdReceived())
        listener.onAdEvent(AdUiEvent.AdRatioChanged())

        notifyAdResized(adRatio)
    }

    override fun onAdClosed() {
        listener.onAdEvent(AdUiEvent.AppReturned)
    }

    override fun onAdCollapsedFromFullscreen() {
        listener.onAdEvent(AdUiEvent.FullscreenClosed)
    }

    /**
     * Hides the ad if one was received, then reports the SDK code and description in one message.
     */
    override fun onAdError(code: Int, description: String) {
        adView?.visibility = View.GONE
        listener.onAdEvent(AdError.CustomAdError("Ad error - Code: $code - Description: $description"))
    }

    override fun onAdExpandedToFullscreen() {
        listener.onAdEvent(AdUiEvent.FullscreenOpened)
    }

    override fun onAdRatioUpdate(adRatio: AdRatio) {
        listener.onAdEvent(AdUiEvent.AdRatioChanged())

        notifyAdResized(adRatio)
    }

    /**
     * Cleans the ad before unregistering; if no ad was received or it was collected, only the
     * unregistering happens.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        adView?.clean()
        lifecycle.removeObserver(this)
    }

    /**
     * Handled like onAdError, but with the SDK's reason string in the message.
     */
    override fun onFailToReceiveAd(failReason: String) {
        adView?.visibility = View.GONE
        listener.onAdEvent(AdError.CustomAdError("Failed to load Melsadex ad. Reason: $failReason"))
    }
}
