/*
 * Shows a bottom sheet over a full-size pressable background. An AmaliaBottomSheetState supplies
 * the vertical offset that places the surface and handles dragging, and its anchors are rebuilt
 * from the container and sheet heights. A back press, a background press, a drag or a
 * nested-scroll fling can hide the sheet, and each of these paths reaches onDismissRequest once
 * the sheet is no longer visible. The sheet expands itself when it first enters composition,
 * starting from the saveable Hidden state that rememberAmaliaBottomSheetState creates.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package nl.garnolin.mcdpg.amalia.common.compose.sheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.gestures.Orientation
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.modifier.noRippleClickable
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Suppress("CyclomaticComplexMethod")
@Composable
fun AmaliaBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: AmaliaBottomSheetState = rememberAmaliaBottomSheetState(),
    colors: AmaliaBottomSheetColors = AmaliaBottomSheetDefaults.colors(),
    properties: AmaliaBottomSheetProperties = AmaliaBottomSheetDefaults.properties(),
    shape: Shape = AmaliaBottomSheetDefaults.ExpandedShape,
    topBar: @Composable () -> Unit = @Composable { AmaliaBottomSheetDefaults.TopBar() },
    sheetContent: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // This flag survives configuration changes. It stops the initial Hidden value, seen before
    // expand() runs, from being treated as a dismissal.
    val didExpand = rememberSaveable { mutableStateOf(false) }
    // Settles the sheet with the fling velocity from nested scrolling. When that job completes,
    // including by cancellation, it calls onDismissRequest only if the sheet ended up hidden.
    val settleToDismiss: (Float) -> Unit = { velocity ->
        scope
            .launch { sheetState.settle(velocity) }
            .invokeOnCompletion { if (!sheetState.isVisible) onDismissRequest() }
    }
    // Keyed on sheetState so that a new state object gets a connection bound to it.
    val scrollConnection = remember(sheetState) { AmaliaBottomSheetScrollConnection(sheetState, settleToDismiss) }

    // Reruns on every value change. For example, Hidden to expanded sets didExpand, and a later
    // drag back to Hidden then calls onDismissRequest.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.isVisible) {
            didExpand.value = true
        } else if (!sheetState.isVisible && didExpand.value) {
            onDismissRequest()
        }
    }
    // Intercepts back only while dismissOnBackPress is true, so other handlers receive it
    // otherwise.
    BackHandler(properties.dismissOnBackPress) {
        dismiss(scope, sheetState, onDismissRequest)
    }
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // Container height in pixels, one of the two inputs for the sheet's anchors.
        val containerHeight = constraints.maxHeight.toFloat()
        val backgroundDesc =
            provideString(StringKey.Common.ContentDescription.Close)
        // Full-size background that dismisses the sheet when pressed
        Spacer(
            modifier =
                Modifier
                    .fillMaxSize()
                    .noRippleClickable(
                        enabled = properties.dismissOnBackgroundPress,
                        onClick = { dismiss(scope, sheetState, onDismissRequest) },
                    ).semantics { contentDescription = backgroundDesc },
        )
        Surface(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .offset { IntOffset(0, sheetState.requireOffset().roundToInt()) }
                    .nestedScroll(scrollConnection)
                    .anchoredDraggable(
                        state = sheetState.anchoredDraggableState,
                        orientation = Orientation.Vertical,
                    ).onSizeChanged {
                        // Runs on every size change of the surface, so the anchors follow both the
                        // container height and the content height.
                        sheetState.updateAnchors(
                            containerHeight,
                            it.height.toFloat(),
                        )
                    },
            shape = shape,
            color = colors.backgroundColor,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The top bar sits above the content in a single top-aligned column.
                topBar()
                sheetContent()
            }
        }
    }
    // The Unit key runs this only once per entry into composition. The resulting value change
    // feeds the effect above, which sets didExpand.
    LaunchedEffect(Unit) { sheetState.expand() }
}

private fun dismiss(
    scope: CoroutineScope,
    sheetState: AmaliaBottomSheetState,
    onDismissRequest: () -> Unit,
) {
    // hide() is awaited first, so the caller is told only after the sheet has finished hiding. If
    // the scope is cancelled before then, onDismissRequest is not reached.
    scope.launch {
        sheetState.hide()
        onDismissRequest()
    }
}

@Composable
fun rememberAmaliaBottomSheetState(): AmaliaBottomSheetState {
    val density = LocalDensity.current
    val saver = AmaliaBottomSheetState.sheetSaver(density)
    // The saver captures the current density for restoring. The initial Hidden value lets the
    // expand call start from the hidden position.
    return rememberSaveable(saver = saver) { AmaliaBottomSheetState(AmaliaSheetValue.Hidden, density) }
}
