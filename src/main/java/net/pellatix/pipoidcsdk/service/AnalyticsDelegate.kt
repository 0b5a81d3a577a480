package net.pellatix.pipoidcsdk.service

/**
 * Receives the SDK's analytics events: each map holds a provider name with that event's properties.
 */
interface AnalyticsDelegate {
    fun onAnalyticsEvent(analyticsEvent: List<Map<String, Map<String, String>>>)
}
