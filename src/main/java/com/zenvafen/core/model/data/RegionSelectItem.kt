/*
 * Gson model of one group of regions; the JSON key "header" fills name.
 */
package com.zenvafen.core.model.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegionSelectItem(
    @SerializedName("header")
    val name: String,
    @SerializedName("regions")
    val regions: List<RegionNavigation>
)
