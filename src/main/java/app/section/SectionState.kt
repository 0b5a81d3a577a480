/*
 * Holds the immutable UI state of a section screen; the defaults describe an idle, empty screen
 * before any content loads.
 */
package app.section

import com.dallania.module.network.model.TeaserBlock
import app.soltetro.PillData
import app.region2.ActiveRegionData
import ui.error.ErrorType

/**
 * analyticsData is nullable but defaults to an empty list, so null and empty are distinct values.
 */
data class SectionState(
  val isLoading: Boolean = false,
  val pullToRefresh: Boolean = false,
  val isError: Boolean = false,
  val error: ErrorType? = null,
  val title: String = "",
  val sectionContent: List<TeaserBlock> = emptyList(),
  val isContentConsumed: Boolean = false,
  val sectionNavigation: List<PillData> = emptyList(),
  val isAnalyticsConsumed: Boolean = false,
  val analyticsData: List<Map<String, Any>>? = emptyList(),
  val activeRegionData: ActiveRegionData? = null,
  val scrollPercentage: Int = 0,
)
