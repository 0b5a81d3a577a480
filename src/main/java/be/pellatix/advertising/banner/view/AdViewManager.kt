/*
 * Exposes BannerView to React Native as the native component named "Ad". Each view is created with
 * the shared ad manager and receives the JS "properties" map converted to a HashMap. It is
 * destroyed when React drops it. The exported bubbling event constants come from the registered
 * event names.
 */
package be.pellatix.advertising.banner.view

import ads.Logger as AdLogger
import ads.banner2.AdManagerAccessor
import adcore.BubblingEventTypes
import adevents.EventNames
import bannerview.BannerView
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class AdViewManager : SimpleViewManager<BannerView>() {
    override fun getName(): String {
        return "Ad"
    }

    @ReactProp(name = "properties")
    fun setProperties(view: BannerView, properties: ReadableMap) {
        AdLogger.debug("Setting banner properties $properties")
        val propertiesMap = properties.toHashMap()
        view.setProperties(propertiesMap)
    }

    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        val names: MutableMap<String, Any> = EventNames.asRegisteredEvents()
        return BubblingEventTypes.register(names);
    }

    public override fun createViewInstance(reactContext: ThemedReactContext): BannerView {
        AdLogger.debug("Creating banner view")
        return BannerView(reactContext, AdManagerAccessor.getManager())
    }

    /**
     * Destroying here releases the banner when React removes the view from the tree.
     */
    public override fun onDropViewInstance(view: BannerView) {
        AdLogger.debug("onDrop Ad Instance")
        view.destroy()
    }
}
