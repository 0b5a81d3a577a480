/*
 * Gson-mapped wrapper for the list of regions in a response.
 */
package com.dallania.module.network

import androidx.annotation.Keep
import com.dallania.module.network.model.Region
import com.google.gson.annotations.SerializedName

@Keep
data class RegionListResponse (
    @SerializedName("navigations") val regions: List<Region>
)
