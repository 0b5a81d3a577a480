/*
 * Gson model of one notification entry: an id, an integer version, a Long validUntil and an
 * optional minAppVersion string.
 */
package com.pritefen.menu.notifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationConfig(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: Int,
    @SerializedName("validUntil") val validUntil: Long,
    @SerializedName("minAppVersion") val minAppVersion: String?
)
