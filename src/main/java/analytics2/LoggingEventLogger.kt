/*
 * Reports every tracked event to the VWO client as a conversion named after the event key;
 * property, clearing and collection calls do nothing.
 */
package analytics2

import android.os.Bundle
import vwo.VwoClient

class LoggingEventLogger: AnalyticsListener {
    override fun track(key: String, map: HashMap<String, Any?>) {
        val bundle = map.toBundle()
        logEventBundle(key, bundle)
    }

    override fun setProperty(key: String, value: String) {
        // No-op
    }

    override fun clearKey(key: String) {
        // No-op
    }

    override fun setCollectionEnabled(analyticsCollection: Boolean) {
        // No-op
    }

    fun logEventBundle(key: String, bundle: Bundle) {
        VwoClient.trackConversion(key)
        // Article screens additionally report a dedicated article view event
        if (key == "screen_info" && bundle.getString("page_type") == "article") {
            // Sent in addition to the screen_info conversion, so an article screen yields two
            // conversions.
            VwoClient.trackConversion("article_view_vwo")
        }
    }
}
