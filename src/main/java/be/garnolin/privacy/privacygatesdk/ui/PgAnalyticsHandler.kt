/*
 * JavaScript bridge for analytics from the web page. postMessage parses the JSON text into a
 * PrivacyGateAnalyticsEvent and passes its event name and privacy map to the callback.
 */
package be.garnolin.privacy.privacygatesdk.ui

import android.util.Log
import android.webkit.JavascriptInterface
import be.garnolin.privacy.privacygatesdk.PrivacyGateAnalyticsEvent
import com.google.gson.Gson

class PgAnalyticsHandler(private val onAnalyticsEventReceived: (String, Map<String, String>) -> Unit) {

    @JavascriptInterface
    fun postMessage(value: String) {
        // Malformed JSON or an exception from the callback is logged here and is not passed back
        // to the page.
        try {
            val analyticsEvent = Gson().fromJson(value, PrivacyGateAnalyticsEvent::class.java)
            onAnalyticsEventReceived(analyticsEvent.event, analyticsEvent.privacy)
        } catch (e: Exception) {
            Log.e(
                LOG_TAG,
                "Error when sending analytics to platform: ${e.message}, ${e.stackTrace}",
                e
            )
        }
    }
}
