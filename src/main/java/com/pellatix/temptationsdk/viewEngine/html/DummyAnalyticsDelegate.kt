package com.pellatix.temptationsdk.viewEngine.html

import com.pellatix.temptationsdk.domain.AnalyticsDelegate

/**
 * Drops every event; the default when the caller gives none.
 */
class DummyAnalyticsDelegate : AnalyticsDelegate {
    override fun onAnalyticsEvent(analyticsEvent: Array<Map<String, Any>>) {}
}
