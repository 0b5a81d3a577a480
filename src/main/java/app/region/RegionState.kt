/*
 * Holds one immutable snapshot of region-selection state: loading flags, several region lists, the
 * active region, search term and results, sheet and tooltip visibility, and error details. Every
 * field has a default, so RegionState() is an empty, unloaded state.
 */
package app.region

import com.pritefen.region.Region
import com.pritefen.region.RegionSelectionListItem
import ui.error.ErrorType

/**
 * As a data class it gets copy() and value equality. activeRegionUpdateNeeded starts true while
 * the other flags start false, and nothing here keeps isError and error consistent with each
 * other.
 */
data class RegionState(
    val loaded: Boolean = false,
    val loading: Boolean = false,
    val availableRegionsList: List<Region> = emptyList(),
    val highlightedRegionsList: List<Region> = emptyList(),
    val recentRegionsList: List<Region> = emptyList(),
    val unselectedRegionsList: List<RegionSelectionListItem> = emptyList(),
    val activeRegion: Region? = null,
    val searchTerm: String? = null,
    val searchResultsList: List<Region> = emptyList(),
    val activeRegionUpdateNeeded: Boolean = true,
    val showTooltip: Boolean = false,
    val isSheetOpened: Boolean = false,
    val isError: Boolean = false,
    val error: ErrorType? = null
)
