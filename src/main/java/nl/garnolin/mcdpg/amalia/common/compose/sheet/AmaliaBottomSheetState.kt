/*
 * Keeps a bottom sheet's position between two anchors, Hidden and Expanded, on top of Compose's
 * AnchoredDraggableState. Layout code passes container and sheet heights to updateAnchors, and
 * then expand, hide and settle animate toward those anchors. currentValue and isVisible read the
 * state's current value. The Saver keeps only that value and builds a fresh state from it.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package nl.garnolin.mcdpg.amalia.common.compose.sheet

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.max

class AmaliaBottomSheetState(
    initialValue: AmaliaSheetValue,
    density: Density
) {

    internal var anchoredDraggableState = AnchoredDraggableState(
        initialValue = initialValue,
        positionalThreshold = { distance -> distance * 0.5f },
        velocityThreshold = { with(density) { 1250.dp.toPx() } },
        snapAnimationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        decayAnimationSpec = SplineBasedFloatDecayAnimationSpec(density).generateDecayAnimationSpec()
    )

    internal fun updateAnchors(containerHeight: Float, sheetHeight: Float) {
        anchoredDraggableState.updateAnchors(
            DraggableAnchors {
                AmaliaSheetValue.Hidden at containerHeight
                // A 300 px sheet in an 800 px container rests at offset 500, and a 1000 px sheet
                // clamps to 0.
                AmaliaSheetValue.Expanded at max(0f, containerHeight - sheetHeight)
            }
        )
    }

    val currentValue: AmaliaSheetValue
        get() = anchoredDraggableState.currentValue

    val isVisible: Boolean
        get() = anchoredDraggableState.currentValue != AmaliaSheetValue.Hidden

    suspend fun expand() {
        anchoredDraggableState.animateTo(AmaliaSheetValue.Expanded)
    }

    suspend fun hide() {
        anchoredDraggableState.animateTo(AmaliaSheetValue.Hidden)
    }

    fun requireOffset(): Float = anchoredDraggableState.requireOffset()

    internal suspend fun settle(velocity: Float) {
        // Picks the target anchor from the release velocity and both thresholds.
        anchoredDraggableState.settle(velocity)
    }

    internal companion object {
        /**
         * The default [Saver] implementation for [AmaliaBottomSheetState].
         */
        fun sheetSaver(density: Density): Saver<AmaliaBottomSheetState, AmaliaSheetValue> = Saver(
            save = { bottomSheetState -> bottomSheetState.currentValue },
            restore = { savedValue ->
                AmaliaBottomSheetState(
                    initialValue = savedValue,
                    density = density,
                )
            }
        )
    }
}
