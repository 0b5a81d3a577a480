/*
 * Hosts an in-read ad view inside a FrameLayout and ties its cleanup to a Lifecycle. The
 * constructor wires in a listener built by the factory, passes the settings through s, adds the
 * view as the only child and registers itself as an observer. When ON_DESTROY arrives, onDestroyed
 * unhooks the listener, calls e, drops the reference and the child views, and unregisters.
 */
package be.pellatix.advertising.banner.melsadex

import adcore.AdLogger
import adcore.AdResponseListener
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import teadslistener.MelsadexAdListenerFactory
import tv.melsadex.sdk.android.AdSettings
import tv.melsadex.sdk.android.InReadAdView
import java.lang.ref.WeakReference

class MelsadexAd(
    adSettings: AdSettings,
    inReadAdView: InReadAdView,
    private val lifecycle: Lifecycle,
    private val adResponseListener: AdResponseListener,
    private val defaultMelsadexListenerFactory: MelsadexAdListenerFactory.Factory = MelsadexAdListenerFactory.Default,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(inReadAdView.context, attrs, defStyleAttr), LifecycleObserver {
    /**
     * Held weakly so this wrapper does not keep the ad view alive. adView yields null once the
     * referent is gone or after clear(), which is why every use of it is a safe call.
     */
    private val adViewRef = WeakReference(inReadAdView)

    private val adView get() = adViewRef.get()

    init {
        inReadAdView.contentDescription = "InReadAdView"
        this.contentDescription = "MelsadexAd"
        inReadAdView.setListener(
            defaultMelsadexListenerFactory.create(
                centerAlignAdIfNeededAdResponseListener = adResponseListener,
                rootView = inReadAdView,
            ),
        )
        inReadAdView.s(adSettings)
        addView(inReadAdView)
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed() {
        AdLogger.log("Melsadex Ad Destroyed")
        adView?.apply {
            setListener(null)
            e()
        }
        adViewRef.clear()
        removeAllViews()
        lifecycle.removeObserver(this)
    }
}
