package analytics

import analytics2.AnalyticsService2
import android.os.Bundle

/**
 * The app's analytics entry for screens, workers and React Native modules: each event and property
 * goes to every listener registered with AnalyticsService2. Tracker is the same entry under the
 * name the settings screens use.
 */
object Analytics {

    fun trackEvent(name: String, properties: HashMap<String, Any?>) {
        AnalyticsService2.track(name, properties)
    }

    fun track(name: String, parameters: Bundle) = trackEvent(name, parameters.toMap())

    fun logEvent(name: String, parameters: Bundle) = trackEvent(name, parameters.toMap())

    fun setProperty(key: String, value: String) {
        AnalyticsService2.setProperty(key, value)
    }

    /** A null value clears the property. */
    fun setUserProperty(key: String, value: String?) {
        if (value == null) AnalyticsService2.clearKey(key) else AnalyticsService2.setProperty(key, value)
    }

    @Suppress("DEPRECATION")
    private fun Bundle.toMap(): HashMap<String, Any?> = HashMap(keySet().associateWith { get(it) })

    object Tracker {
        fun logEvent(name: String, parameters: Bundle) = Analytics.logEvent(name, parameters)

        fun track(name: String, parameters: Bundle) = Analytics.track(name, parameters)

        fun trackEvent(name: String, parameters: Bundle) = Analytics.track(name, parameters)
    }
}
