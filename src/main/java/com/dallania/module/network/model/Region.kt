/*
 * One named region and its URL, as Gson maps each entry of the navigations list.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Region(
        @SerializedName("name") val name: String,
        @SerializedName("url") val url: String
)
