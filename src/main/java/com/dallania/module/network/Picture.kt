/*
 * Wraps one image URL, read by Gson from a nested picture object.
 */
package com.dallania.module.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Picture (
    @SerializedName("url") val url: String
)
