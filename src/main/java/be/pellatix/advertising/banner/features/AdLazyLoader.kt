/*
 * Watches an ad container's position on screen and calls a callback once, the first time the
 * container's top comes within a threshold below the bottom of the screen. Construction registers
 * for attach events and the lifecycle. Each attach hooks the container's ViewTreeObserver scroll
 * events and queues an immediate position check. The first check that passes removes the listeners
 * and fires the callback, and lifecycle destruction drops every listener and the container
 * reference.
 */
package be.pellatix.advertising.banner.features

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import be.pellatix.advertising.banner.base.view.AdContainer
import java.lang.ref.WeakReference
import app.ads.DimensionConverterDefaults as DefaultDpPixelConverter
import app.ads.DimensionConverter as DpPixelConverter

/**
 * Triggers a callback when the AdContainer scrolls to within a threshold of the viewport
 */
class AdLazyLoader(
    adContainerView: AdContainer,
    private val lazyLoadingThreshold: Int,
    private val lifecycle: Lifecycle,
    private val onLazyLoaded: () -> Unit,
    private val dpPixelConverter: DpPixelConverter = DefaultDpPixelConverter
) :
    ViewTreeObserver.OnScrollChangedListener, View.OnAttachStateChangeListener, LifecycleObserver {

    /**
     * Held weakly so the loader does not keep the container alive; every use goes through the
     * nullable adContainer getter.
     */
    private val adContainerRef: WeakReference<AdContainer> = WeakReference(adContainerView)
    /**
     * Stored from the last attach so the scroll listener is removed from the same observer it was
     * added to.
     */
    private var observer: ViewTreeObserver? = null
    /**
     * Guards the callback so it runs at most once, even if a posted check and a scroll both pass
     * the threshold.
     */
    private var loaded = false

    private fun unregisterListeners() {
        adContainer?.removeOnAttachStateChangeListener(this)
        observer?.removeOnScrollChangedListener(this)
    }

    private val adContainer: AdContainer?
        get() = adContainerRef.get()

    init {
        adContainer?.addOnAttachStateChangeListener(this)
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed() {
        unregisterListeners()
        adContainerRef.clear()
        lifecycle.removeObserver(this)
    }

    override fun onScrollChanged() {
        val adContainer: AdContainer? = adContainer
        if (adContainer != null) {
            val location = intArrayOf(Int.MAX_VALUE, Int.MAX_VALUE)
            adContainer.getLocationOnScreen(location)
            val displayMetrics = DisplayMetrics()
            val context = adContainer.context
            val activity = context as Activity
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenHeightPixels = displayMetrics.heightPixels
            // Distance in pixels from the bottom of the screen down to the container's top, which
            // turns negative once the top is on screen; for example, a 2000 px screen with the top
            // at 2300 gives 300, which passes if the converted threshold is 400.
            val scrollTriggerPoint = location[1] - screenHeightPixels
            val lazyLoadThresholdInPixels =
                dpPixelConverter.toPx(context, lazyLoadingThreshold)
            if (scrollTriggerPoint < lazyLoadThresholdInPixels) {
                unregisterListeners()
                if (!loaded) {
                    loaded = true
                    onLazyLoaded.invoke()
                }
            }
        }
    }

    override fun onViewAttachedToWindow(view: View) {
        observer = adContainer?.viewTreeObserver
        observer?.addOnScrollChangedListener(this)
        adContainer?.post { onScrollChanged() } // also check the position once without waiting for a scroll
    }

    override fun onViewDetachedFromWindow(view: View) {
        observer?.removeOnScrollChangedListener(this)
    }

    companion object Factory {
        fun create(
            adContainerView: AdContainer,
            lazyLoadingThreshold: Int,
            lifecycle: Lifecycle,
            onLazyLoaded: () -> Unit
        ): AdLazyLoader =
            AdLazyLoader(adContainerView, lazyLoadingThreshold, lifecycle, onLazyLoaded)
    }
}
