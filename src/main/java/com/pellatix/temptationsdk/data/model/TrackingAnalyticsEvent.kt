package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "temptation_load" analytics payload made from a response's [Tracking].
 */
@JsonClass(generateAdapter = true)
internal data class TrackingAnalyticsEvent(
    @Json(name = "tm_tracking_id") val tmTrackingId: String,
    @Json(name = "metering_count") val meteringCount: String?,
    @Json(name = "rule_reference") val ruleReference: String?,
    @Json(name = "content_access_category") val contentAccessCategory: String?,
    @Json(name = "content_access_category_rule") val contentAccessCategoryRule: String?,
    @Json(name = "user_access_category") val userAccessCategory: String?,
    @Json(name = "user_access_category_rule") val userAccessCategoryRule: String?
)
