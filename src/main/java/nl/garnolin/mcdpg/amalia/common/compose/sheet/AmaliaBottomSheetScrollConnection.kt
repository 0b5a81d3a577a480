@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package nl.garnolin.mcdpg.amalia.common.compose.sheet

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * Forwards nested scroll and fling events of the sheet content to the sheet's anchored draggable state.
 */
class AmaliaBottomSheetScrollConnection(
    private val sheetState: AmaliaBottomSheetState,
    private val onFling: (Float) -> Unit
) : NestedScrollConnection {

    /**
     * Only upward drags (negative y) reach the sheet before the content, so it expands before the
     * content scrolls. The consumed amount is whatever dispatchRawDelta reports.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y
        return if (delta < 0 && source == NestedScrollSource.Drag) {
            Offset(0f, sheetState.anchoredDraggableState.dispatchRawDelta(delta))
        } else {
            Offset.Zero
        }
    }

    /**
     * Fired when a scroll ends.
     * @return consumed velocity
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        val toFling = available.y
        val currentOffset = sheetState.anchoredDraggableState.offset
        val minAnchor = sheetState.anchoredDraggableState.anchors.minAnchor()
        // If fling is upwards && current offset different than the expanded one, consume the fling
        return if (toFling < 0 && currentOffset > minAnchor) {
            onFling(toFling)
            // Returning all of the velocity stops the content from flinging as well.
            available
        } else Velocity.Zero
    }

    // `onPostFling` and `onPostScroll` receive what the content did not consume.
    // In `onPostScroll` drags are dispatched to the sheet, other sources are left alone.

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Hands the leftover fling velocity to the sheet
        onFling(available.y)
        return available
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // The drag the content left over, in either direction, moves the sheet.
        return if (source == NestedScrollSource.Drag) {
            Offset(0f, sheetState.anchoredDraggableState.dispatchRawDelta(available.y))
        } else Offset.Zero
    }
}
