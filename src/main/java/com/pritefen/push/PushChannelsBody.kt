/*
 * Gson payload pairing a device token with its channel registrations. The vendor id defaults to
 * null and the OS defaults to ANDROID.
 */
package com.pritefen.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PushChannelsBody(
    @SerializedName("deviceToken")
    val deviceToken: String,
    @SerializedName("registrations")
    val channels: List<CategoryId>,
    @SerializedName("deviceVendorId")
    val deviceVendorId: String? = null,
    @SerializedName("mobileOS")
    val os: String = "ANDROID"
)
