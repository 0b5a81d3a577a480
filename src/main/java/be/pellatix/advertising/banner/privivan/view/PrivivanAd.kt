/*
 * Wraps a banner ad view in a FrameLayout and forwards the host's lifecycle events to it. Init
 * adds the banner as the child, observes the Lifecycle, and installs a listener built from the
 * weak reference, the response listener, the loaded handler and the image loader. Pause and resume
 * go to activityOnPause and activityOnResume. ON_DESTROY unregisters native tracking, destroys the
 * banner, clears its listener and stops observing.
 */
package be.pellatix.advertising.banner.privivan.view

import adcore.AdLogger
import adcore.AdResponseListener
import adcore.ImageLoader
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdSDK
import xandrlistener.PrivivanAdListenerFactory
import xandrlistener.PrivivanAdLoadedHandler
import java.lang.ref.WeakReference

class PrivivanAd(
    bannerAdView: BannerAdView,
    private val lifecycle: Lifecycle,
    listener: AdResponseListener,
    privivanAdLoadedHandler: PrivivanAdLoadedHandler,
    imageLoader: ImageLoader,
    privivanAdListenerFactory: PrivivanAdListenerFactory.Factory = PrivivanAdListenerFactory.Default,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(bannerAdView.context, attrs, defStyleAttr),
    LifecycleObserver {
    /**
     * Weak so the banner can be collected independently of this wrapper; every use below goes
     * through adView and tolerates null.
     */
    private val adViewRef = WeakReference(bannerAdView)

    private val adView get() = adViewRef.get()

    init {
        bannerAdView.contentDescription = "Ad View"
        this.contentDescription = "PrivivanAd"
        addView(bannerAdView)
        lifecycle.addObserver(this)
        bannerAdView.setAdListener(
            privivanAdListenerFactory.create(
                adViewRef,
                listener,
                privivanAdLoadedHandler,
                imageLoader,
            ),
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed() {
        AdLogger.log("Privivan Ad Destroyed")
        // Tracking is unregistered and the banner destroyed before its listener is cleared, and
        // removeObserver stops any further lifecycle callbacks to this instance.
        NativeAdSDK.unRegisterTracking(adView)
        adView?.apply {
            destroy()
            setAdListener(null)
        }
        lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumed() {
        AdLogger.log("Privivan Ad resumed")
        adView?.activityOnResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPaused() {
        AdLogger.log("Privivan Ad paused")
        adView?.activityOnPause()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Keep the banner visible after every layout pass
        adView?.visibility = View.VISIBLE
    }
}
