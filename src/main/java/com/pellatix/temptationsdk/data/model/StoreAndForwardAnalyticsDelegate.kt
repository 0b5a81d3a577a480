package com.pellatix.temptationsdk.data.model

import com.pellatix.temptationsdk.domain.AnalyticsDelegate

/**
 * Keeps the events that arrive while no output delegate is set and hands them on, in order, once
 * one is.
 */
internal class StoreAndForwardAnalyticsDelegate : AnalyticsDelegate {

    private var output: AnalyticsDelegate? = null
    private val stored = mutableListOf<Array<Map<String, Any>>>()

    fun setOutputAnalyticsDelegate(analyticsDelegate: AnalyticsDelegate?) {
        output = analyticsDelegate
        if (analyticsDelegate != null) {
            stored.forEach { analyticsDelegate.onAnalyticsEvent(it) }
            stored.clear()
        }
    }

    override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, Any>>) {
        output?.onAnalyticsEvent(analyticsEvent) ?: stored.add(analyticsEvent)
    }
}
