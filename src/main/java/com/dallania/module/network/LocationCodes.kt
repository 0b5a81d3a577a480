/*
 * Gson-mapped location codes, with country code, postal code and locality each read from a
 * same-named JSON key.
 */
package com.dallania.module.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LocationCodes (
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("postalCode") val postalCode: String,
    @SerializedName("locality") val locality: String
)
