package bannerview

import admanager.AdManager
import ads.banner2.AdState2
import ads.banner2.AdvertisementHandler
import adevents.EventNames
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The React Native ad view: its properties are the slot's static config, for which it shows the
 * ad slot that the ad SDK makes (AdvertisementHandler.getAdViewFlow); an ad error and an ad click
 * that the ad left unhandled go to JavaScript as [EventNames].
 */
class BannerView(private val reactContext: ThemedReactContext, private val adManager: AdManager) :
    FrameLayout(reactContext) {

    private var loading: Job? = null

    fun setProperties(properties: HashMap<String, Any?>) {
        // The slot lives as long as the activity that hosts React Native.
        val lifecycleOwner = reactContext.currentActivity as? LifecycleOwner ?: return
        destroy()
        loading = AdvertisementHandler.getAdViewFlow(properties, id, reactContext, adManager, lifecycleOwner)
            .onEach { state ->
                when (state) {
                    is AdState2.AdContainer -> addView(state.adView)
                    is AdState2.AdError -> send(EventNames.AD_ERROR, JavaOnlyMap())
                    is AdState2.UnhandledAdClick -> send(EventNames.UNHANDLED_AD_CLICK, JavaOnlyMap.of("url", state.url))
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    fun destroy() {
        loading?.cancel()
        removeAllViews()
    }

    private fun send(event: EventNames, payload: JavaOnlyMap) =
        reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, event.eventName, payload)
}
