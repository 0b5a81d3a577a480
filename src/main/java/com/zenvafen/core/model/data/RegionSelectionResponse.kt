package com.zenvafen.core.model.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Highlighted regions arrive as their own list, besides the sections.
 */
@Keep
data class RegionSelectionResponse(
    @b_2("sections")
    val sections: List<RegionSelectItem>,
    @b_2("highlighted")
    val highlighted: List<RegionNavigation>,
)
