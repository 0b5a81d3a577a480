/*
 * Gson model of a region-selection payload: grouped sections plus a separate list of highlighted
 * regions.
 */
package com.zenvafen.core.model.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegionSelectionResponse(
    @SerializedName("sections")
    val sections: List<RegionSelectItem>,
    @SerializedName("highlighted")
    val highlighted: List<RegionNavigation>,
)
