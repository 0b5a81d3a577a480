package com.zenvafen.core.model.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * The JSON key "header" fills name.
 */
@Keep
data class RegionSelectItem(
    @b_2("header")
    val name: String,
    @b_2("regions")
    val regions: List<RegionNavigation>
)
