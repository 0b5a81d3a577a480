package com.pellatix.temptationsdk.domain

/**
 * Each map holds event names as keys and their JSON parameters as values.
 */
interface AnalyticsDelegate {
    fun onAnalyticsEvent(analyticsEvent: Array<Map<String, Any>>)
}
