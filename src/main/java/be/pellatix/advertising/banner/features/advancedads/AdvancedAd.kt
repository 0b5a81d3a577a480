/*
 * Finds an advanced ad configuration embedded in an ad's web view and applies it. When the ad view
 * first attaches, a layout change listener built by the injected factory is added, and once that
 * listener reports the WebView, scroll bars are hidden, JavaScript is turned on and a script reads
 * the trimmed text of the element with id target_advanced_creative_config. The returned string is
 * unquoted, unescaped and decoded. An interscroller config starts an Interscroller that shares the
 * ad and web view references, any successful decode enables techEnabler, and failures are only
 * logged.
 */
package be.pellatix.advertising.banner.features.advancedads

import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import be.pellatix.advertising.banner.model.JavascriptAdvancedAds
import config.AdvancedAdConfig
import tech.TechEnabler
import java.lang.ref.WeakReference
import java.util.NoSuchElementException
import kotlinx.serialization.SerializationException
import serializer.AdvancedAdSerializer
import util.Logger
import util.WebViewAttachToWindowListener

internal class AdvancedAd(
    ad: View,
    private val lifecycle: Lifecycle,
    private val techEnabler: TechEnabler,
    private val interscrollerFactory: Interscroller.Factory = Interscroller.Factory,
    webViewAttachToWindowListenerFactory: WebViewAttachToWindowListener.Factory = WebViewAttachToWindowListener.Default,
    private val advancedAdSerializer: AdvancedAdSerializer = AdvancedAdSerializer()
) :
    View.OnAttachStateChangeListener, LifecycleObserver {

    /**
     * Weak so the ad view is not kept alive by this object; the same reference object is handed to
     * Interscroller, so clearing it in onDestroy also stops that class from scrolling.
     */
    private val adViewRef: WeakReference<View> = WeakReference(ad)
    private var webViewRef: WeakReference<WebView>? = null
    private val adView: View? get() = adViewRef.get()
    private val webView: WebView? get() = webViewRef?.get()

    init {
        adView?.addOnAttachStateChangeListener(this)
        lifecycle.addObserver(this)
    }

    private fun handleConfig(jsonConfig: String?) {
        // Every Exception thrown in the try block, including from Interscroller creation or
        // enable, is logged together with the raw JSON and then swallowed.
        if (jsonConfig == null) return
        try {
            val javascriptAdvancedAds =
                advancedAdSerializer.decode(JavascriptAdvancedAds.serializer(), jsonConfig)
            if (javascriptAdvancedAds is JavascriptAdvancedAds.InterscrollerAdConfig) {
                val config: AdvancedAdConfig.InterscrollerConfig = AdvancedAdConfig.InterscrollerConfig(
                    offset = javascriptAdvancedAds.androidInterscrollerOffset
                )
                webViewRef?.let {
                    interscrollerFactory.create(config, adViewRef, it, lifecycle)
                }
            }
            // Runs after any successful decode, whatever the config subtype.
            techEnabler.enable()
        } catch (cartoon: SerializationException) {
            val errorMessage =
                "An advanced ad config is not as expected!\njson:$jsonConfig\nerror:${cartoon.message}"
            Logger.log(errorMessage)
        } catch (cartoon: NoSuchElementException) {
            val errorMessage =
                "An advanced ad config has an incorrect type!\njson:$jsonConfig\nerror:${cartoon.message}"
            Logger.log(errorMessage)
        } catch (cartoon: Exception) {
            val errorMessage =
                "An advanced ad config parsing failed!\njson:$jsonConfig\nerror:${cartoon.message}"
            Logger.log(errorMessage)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        adView?.removeOnAttachStateChangeListener(this)
        adView?.removeOnLayoutChangeListener(webViewAttachListener)
        adViewRef.clear()
        webViewRef?.clear()
        lifecycle.removeObserver(this)
    }

    private val webViewAttachListener =
        webViewAttachToWindowListenerFactory.create(webViewAttached = { webView ->
            /**
             * This little script looks for the advanced ad config in the html of the ad and posts it back to the client.
             */
            webViewRef = WeakReference(webView)
            webView.isVerticalScrollBarEnabled = false
            webView.settings.javaScriptEnabled = true
            this@AdvancedAd.webView?.evaluateJavascript("javascript:((document.getElementById('target_advanced_creative_config') || {}).innerText || '').trim()") {
                // evaluateJavascript hands back the script's result JSON-encoded, so an empty
                // string arrives as two quote characters; results of six characters or fewer are
                // ignored.
                if (it != null && (it.length > 2 + 4)) {
                    val cleanedConfig = if (it.startsWith("\"")) {
                        it.substring(1, it.length - 1)
                    } else {
                        it
                    }
                    // Turns escaped quotes back into plain ones, so the text {\"a\":1} becomes
                    // {"a":1} before decoding.
                    handleConfig(cleanedConfig.replace("""\"""", "\""))
                }
            }
        })

    override fun onViewAttachedToWindow(view: View) {
        adView?.addOnLayoutChangeListener(webViewAttachListener)
        // Attach handling runs only for the first attach: later attaches do not add the layout
        // listener again, while each detach still removes it.
        adView?.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(view: View) {
        adView?.removeOnLayoutChangeListener(webViewAttachListener)
    }

    companion object Factory {
        fun create(ad: View, lifecycle: Lifecycle, techEnabler: TechEnabler): AdvancedAd =
            AdvancedAd(ad, lifecycle, techEnabler)
    }
}
