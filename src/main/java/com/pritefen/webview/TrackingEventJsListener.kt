/*
 * Bridge through which page JavaScript reports analytics. Each call parses a JSON string into a
 * TrackingEvent with the custom deserializer and forwards its name and params to
 * AnalyticsService2.
 */
package com.pritefen.webview

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import analytics2.AnalyticsService2
import com.google.gson.GsonBuilder

/**
 * Javascript Interface that will manage event send by the [WebView]
 */
@Keep
class TrackingEventJsListener {

    /**
     * The WebView calls this on a background thread, not the main thread. A parse error is thrown
     * back across the bridge.
     */
    @JavascriptInterface
    fun trackEvent(data: String) {
        val trackingEvent = GsonBuilder()
            .registerTypeAdapter(TrackingEvent::class.java, TrackingEventDeserializer())
            .create()
            .fromJson(data, TrackingEvent::class.java)

        AnalyticsService2.track(
            key = trackingEvent.eventName,
            analyticsMap = trackingEvent.params
        )
    }
}
