package com.pritefen.region

/**
 * The regions on offer: grouped in titled sections, the highlighted ones, and all of them in one
 * list (highlighted first).
 */
data class RegionSelectionList(
    val sections: List<RegionSelectionListItem>,
    val highlighted: List<Region>,
    val mergedRegions: List<Region>,
)

data class RegionSelectionListItem(
    val title: String,
    val regions: List<Region>,
)
