package com.pritefen.menu.notifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Only minAppVersion is nullable; id, version and validUntil are declared non-null.
 */
@Keep
data class NotificationConfig(
    @b_2("id") val id: String,
    @b_2("version") val version: Int,
    @b_2("validUntil") val validUntil: Long,
    @b_2("minAppVersion") val minAppVersion: String?
)
