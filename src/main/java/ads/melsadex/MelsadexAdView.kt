/*
 * A FrameLayout that requests its ad as soon as it is constructed. init builds an ad listener with
 * this view as container, plus a video playback listener, passes both to the placement's
 * requestAd, then records the request. The view and its ad listener observe the same Lifecycle: on
 * destroy the view removes its children and unregisters, while the listener cleans the ad.
 */
package ads.melsadex

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads.AdListener
import ads.Logger
import performance.PerformanceEvent
import performance.PerformanceTracker
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.InReadAdPlacement

/**
 * Every dependency, including both listener factories, is a constructor parameter; Factory.create
 * supplies the defaults.
 */
class MelsadexAdView constructor(

    context: Context,
    adRequestSettings: AdRequestSettings,
    inReadAdPlacement: InReadAdPlacement,
    private val lifecycle: Lifecycle,
    private val adResponseListener: AdListener,
    private val performanceTracker: PerformanceTracker?,
    private val identifier: String?,
    private val melsadexListenerFactory: MelsadexAdListener.Factory,
    private val melsadexVideoPlaybackListenerFactory: MelsadexVideoPlaybackListener.Factory,
    attrs: AttributeSet?,
    defStyleAttr: Int,

    ) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    init {
        contentDescription = "MelsadexAd"

        // Because this view is the listener's container, the received ad and tracker views become
        // its children.
        inReadAdPlacement.requestAd(
            adRequestSettings,
            melsadexListenerFactory.create(
                adResponseListener,
                performanceTracker,
                identifier,
                lifecycle,
                container = this
            ),
            melsadexVideoPlaybackListenerFactory.create(adResponseListener = adResponseListener)
        )

        // Recorded after requestAd returns, so any callback the SDK makes during requestAd runs
        // before this event is tracked.
        performanceTracker?.track(PerformanceEvent.IdentifiedEvent.AdRequestSent(identifier))

        // Registered after the ad listener, which registers itself while its create call runs.
        lifecycle.addObserver(this)
    }

    /**
     * Fills in the default listener factories, a null AttributeSet and a defStyleAttr of 0.
     */
    companion object Factory {
        fun create(
            context: Context,
            adRequestSettings: AdRequestSettings,
            inReadAdPlacement: InReadAdPlacement,
            lifecycle: Lifecycle,
            adResponseListener: AdListener,
            performanceTracker: PerformanceTracker?,
            identifier: String?,
            melsadexListenerFactory: MelsadexAdListener.Factory = MelsadexAdListener,
            melsadexVideoPlaybackListenerFactory: MelsadexVideoPlaybackListener.Factory = MelsadexVideoPlaybackListener.Factory,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
        ) = MelsadexAdView(
            context,
            adRequestSettings,
            inReadAdPlacement,
            lifecycle,
            adResponseListener,
            performanceTracker,
            identifier,
            melsadexListenerFactory,
            melsadexVideoPlaybackListenerFactory,
            attrs,
            defStyleAttr
        )

    }

    /**
     * Removes the ad and tracker views that the listener added.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Logger.debug("Melsadex Ad Destroyed")
        removeAllViews()
        lifecycle.removeObserver(this)
    }
}
