/*
 * Keeps an ad's web view content scrolled in step with the ad's vertical position on screen,
 * shifted by a margin from the vertical margin calculator. Construction registers with the
 * lifecycle and for attach events, and runs the attach step at once if the ad is already attached,
 * because the listener only reports later attaches. Each attach hooks ViewTreeObserver scroll
 * events and queues one alignment, and lifecycle destruction removes the listeners.
 */
package be.pellatix.advertising.banner.features.advancedads

import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import config.AdvancedAdConfig
import tech.DefaultVerticalMarginCalculator
import tech.VerticalMarginCalculator
import java.lang.ref.WeakReference

/**
 * Scrolls the web view's content along with the ad's position on screen,
 * shifted by the calculated vertical margin.
 */
internal class Interscroller internal constructor(
    private val config: AdvancedAdConfig.InterscrollerConfig,
    private val adViewRef: WeakReference<View>,
    private val webViewRef: WeakReference<WebView>,
    private val lifecycle: Lifecycle,
    private val verticalMarginCalculator: VerticalMarginCalculator = DefaultVerticalMarginCalculator
) :
    ViewTreeObserver.OnScrollChangedListener, View.OnAttachStateChangeListener, LifecycleObserver {

    private var observer: ViewTreeObserver? = null

    private fun unregisterListeners() {
        adViewRef.get()?.removeOnAttachStateChangeListener(this)
        observer?.removeOnScrollChangedListener(this)
    }

    init {
        lifecycle.addObserver(this)
        adViewRef.get()?.addOnAttachStateChangeListener(this)
        adViewRef.get()?.let {
            // Without this call, an ad that is already on screen when the interscroller is created
            // would never start listening for scrolls.
            if (it.isAttachedToWindow) {
                onViewAttachedToWindow(it)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed() {
        unregisterListeners()
        lifecycle.removeObserver(this)
    }

    override fun onScrollChanged() {
        val location = intArrayOf(-1, -1)
        // Either reference may have been cleared, for example by AdvancedAd's onDestroy, and in
        // that case nothing is scrolled.
        val adView = adViewRef.get() ?: return
        val webView = webViewRef.get() ?: return
        adView.getLocationOnScreen(location)
        val verticalMargin = verticalMarginCalculator.calculate(
            context = adView.context,
            adHeight = webView.contentHeight,
            adHeightPercentageToCover = config.offset
        )
        // For example, an ad top at 500 px on screen with a margin of 120 gives a content scroll
        // of 620, and as the ad moves up the screen the content scroll shrinks with it.
        webView.scrollTo(0, location[1] + verticalMargin)
    }

    override fun onViewAttachedToWindow(view: View) {
        observer = adViewRef.get()?.viewTreeObserver
        observer?.addOnScrollChangedListener(this)
        adViewRef.get()?.post { onScrollChanged() } // also align once without waiting for a scroll
    }

    override fun onViewDetachedFromWindow(view: View) {
        observer?.removeOnScrollChangedListener(this)
    }

    companion object Factory {
        fun create(
            interscrollerConfig: AdvancedAdConfig.InterscrollerConfig,
            adView: WeakReference<View>,
            webViewWeakRef: WeakReference<WebView>,
            lifecycle: Lifecycle,
        ): Interscroller =
            Interscroller(
                config = interscrollerConfig,
                adViewRef = adView,
                webViewRef = webViewWeakRef,
                lifecycle = lifecycle
            )
    }
}
