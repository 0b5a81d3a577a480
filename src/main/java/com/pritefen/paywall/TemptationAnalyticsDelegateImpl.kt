/*
 * Forwards SDK analytics events to AnalyticsService2. Each entry of each event map is tracked
 * under its key, with the entry's string value parsed as JSON into the parameter map.
 */
package com.pritefen.paywall

import analytics2.AnalyticsService2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pellatix.temptationsdk.domain.AnalyticsDelegate

import java.util.HashMap

class TemptationAnalyticsDelegateImpl : AnalyticsDelegate {

    /**
     * Malformed JSON yields an empty map, and Gson reads JSON numbers into Any as Double.
     */
    private fun parseAnalytics(value: String?): Map<String, Any> =
        try {
            Gson().fromJson(value, object : TypeToken<Map<String, Any>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            mapOf()
        }

    private fun sendAnalytics(analyticsMap: Map<String, Any>) {
        analyticsMap.forEach { entry ->
            val param = entry.value as? String

            // Entries whose value is not a String are skipped.
            if (param != null) {
                AnalyticsService2.track(entry.key, HashMap<String, Any?>(parseAnalytics(param)))
            }
        }
    }

    override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, Any>>) {
        analyticsEvent.forEach { event ->
            sendAnalytics(event)
        }
    }
}
