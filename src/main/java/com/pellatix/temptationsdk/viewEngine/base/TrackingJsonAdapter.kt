package com.pellatix.temptationsdk.viewEngine.base

import com.pellatix.temptationsdk.data.model.Tracking
import com.pellatix.temptationsdk.data.model.TrackingAnalyticsEvent
import com.squareup.moshi.FromJson

/**
 * Reads a tracking block as the analytics event it is sent as: its id becomes tm_tracking_id.
 */
internal class TrackingJsonAdapter {
    @FromJson
    fun fromJson(tracking: Tracking): TrackingAnalyticsEvent = TrackingAnalyticsEvent(
        tmTrackingId = tracking.id,
        meteringCount = tracking.meteringCount,
        ruleReference = tracking.ruleReference,
        contentAccessCategory = tracking.contentAccessCategory,
        contentAccessCategoryRule = tracking.contentAccessCategoryRule,
        userAccessCategory = tracking.userAccessCategory,
        userAccessCategoryRule = tracking.userAccessCategoryRule
    )
}
