/*
 * Provides defaults and helpers for a sheet driven by a Material3 SheetState. The nested scroll
 * connection shares drag deltas between the sheet's anchoredDraggableState and its scrolling
 * children. Upward drags move the sheet first, drag distance that children leave unconsumed moves
 * the sheet afterwards, and flings go to the onFling callback to settle. rememberSheetState builds
 * a SheetState that its Saver restores after recreation.
 */
package ui.material

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

public val SheetPeekHeight: Dp = 22.dp

internal val SheetAnimationSpec: AnimationSpec<Float> = tween(300, easing = FastOutSlowInEasing)

internal fun sheetNestedScrollConnection(sheetState: SheetState, orientation: Orientation, onFling: (velocity: Float) -> Unit): NestedScrollConnection = object : NestedScrollConnection {
    override suspend fun onPreFling(available: Velocity): Velocity {
        // Smoothly settle if the velocity is negative (scrolling top) but the sheet is not fully expanded
        val toFling = velocityAxis(available)
        val currentOffset = sheetState.requireOffset()
        val minOffset = sheetState.anchoredDraggableState.anchors.minAnchor()
        // Example: an offset of 400, a min anchor of 0 and a velocity of -1200 give onFling(-1200)
        // and consume all of the velocity, so children do not fling. At the min anchor, or on a
        // downward fling, nothing is consumed.
        return if (toFling < 0 && currentOffset > minOffset) {
            onFling(toFling)
            // since we go to the anchor with tween settling, consume all for the best experience
            available
        } else {
            Velocity.Zero
        }
    }

    // Dragging up moves the sheet before its children scroll
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val axisValue = axisValue(available)
        // Only user drags are taken. dispatchRawDelta returns what the sheet consumed, so on a -30
        // drag with the sheet below its min anchor the sheet takes -30 and the child gets none; at
        // the min anchor the sheet takes 0 and the child scrolls.
        return if (axisValue < 0 && source == NestedScrollSource.Drag) {
            // Convert the vertical PX to horizontal alignment if needed
            toOffset(
                sheetState.anchoredDraggableState.dispatchRawDelta(axisValue),
            )
        } else {
            Offset.Zero
        }
    }

    // Leftover drag of either sign goes to the sheet, so pulling down once the child has reached
    // its start moves the sheet down.
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        if (source == NestedScrollSource.Drag) {
            toOffset(sheetState.anchoredDraggableState.dispatchRawDelta(axisValue(available)))
        } else {
            Offset.Zero
        }

    // This is called even with zero velocity, which lets onFling settle to an anchor; all
    // remaining velocity is reported as consumed.
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // in any case here we want to continue to settle the top
        onFling(velocityAxis(available))
        return available
    }

    // Any orientation other than Horizontal reads the y axis.
    private fun axisValue(offset: Offset): Float = if (orientation == Orientation.Horizontal) offset.x else offset.y

    private fun toOffset(value: Float): Offset = Offset(
        x = if (orientation == Orientation.Horizontal) value else 0f,
        y = if (orientation == Orientation.Vertical) value else 0f,
    )

    private fun velocityAxis(velocity: Velocity): Float = if (orientation == Orientation.Horizontal) {
        velocity.x
    } else {
        velocity.y
    }
}

@Composable
public fun rememberSheetState(skipPartiallyExpanded: Boolean = false, confirmValueChange: (SheetValue) -> Boolean = { true }, initialValue: SheetValue = SheetValue.Hidden, skipHiddenState: Boolean = false): SheetState {
    val density = LocalDensity.current
    // The three keys reset the state to initialValue when any of them changes. initialValue and
    // density are not keys.
    return rememberSaveable(skipPartiallyExpanded, confirmValueChange, skipHiddenState, saver = SheetState.Saver(skipPartiallyExpanded = skipPartiallyExpanded, confirmValueChange = confirmValueChange, density = density, skipHiddenState = skipHiddenState)) {
            SheetState(skipPartiallyExpanded, density, initialValue, confirmValueChange, skipHiddenState)
        }
}
