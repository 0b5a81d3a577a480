package com.pritefen.webview

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Analytics tracking event from the web side
 */
@Keep
data class TrackingEvent(
    @SerializedName("eventName") val eventName: String,
    @SerializedName("params") val params: HashMap<String, Any?>
)
