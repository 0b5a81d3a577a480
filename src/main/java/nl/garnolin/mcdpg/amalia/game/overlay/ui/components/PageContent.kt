/*
 * Lays out a game page: an optional fixed toolbar on top, then a full-size area that shows a
 * skeleton while config is null and hosts the game container once config is present. Game events
 * from the container reach the page's callbacks, but only Close and Error trigger any action. With
 * the Floating toolbar type, a draggable toolbar is drawn over the game area. Its position lives
 * in remembered state and is clamped to the area's pixel constraints.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt
import nl.garnolin.mcdpg.amalia.game.overlay.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.AmaliaGameContainer
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameEvent
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaGamePlayerTrackingEvent

@Composable
internal fun PageContent(
    config: AmaliaGameConfig?,
    toolbarType: ToolbarType,
    onTrackPlayerEvent: (AmaliaGamePlayerTrackingEvent) -> Unit,
    onError: (AmaliaGameException) -> Unit,
    onClose: () -> Unit,
    onShare: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        when (toolbarType) {
            // zIndex 100 draws the fixed toolbar above its sibling content in the Column, so the
            // game area cannot cover it.
            ToolbarType.Default -> Toolbar(
                onClose = onClose,
                onShare = onShare,
                modifier = Modifier.zIndex(100f)
            )
            else -> Unit
        }
        // BoxWithConstraints exposes the measured bounds that the floating toolbar's drag clamping
        // relies on.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .skeleton(isVisible = config == null)
        ) {
            // Offsets are in pixels and start 20 from the top-left corner; remember keeps them
            // across recompositions, so a dragged toolbar stays where it was left.
            var toolbarOffsetX by remember { mutableFloatStateOf(20f) }
            var toolbarOffsetY by remember { mutableFloatStateOf(20f) }
            val parentWidth = constraints.maxWidth
            val parentHeight = constraints.maxHeight

            // While config is null, only the skeleton shows and no game container is created.
            if (config != null) {
                AmaliaGameContainer(
                    config = config,
                    onTrackEvent = onTrackPlayerEvent
                ) { event ->
                    when {
                        // A Close event from inside the game closes the page through the same
                        // callback as the toolbar.
                        event == AmaliaGameEvent.Close -> onClose()
                        event is AmaliaGameEvent.Error -> {
                            onError(event.error)
                        }
                        // GameLoaded, InGameStarted, progress, result and completion events are
                        // received but cause no action here.
                        event == AmaliaGameEvent.GameLoaded -> {
                            // game successfully loaded
                        }
                        event == AmaliaGameEvent.InGameStarted -> {
                            // game has started
                        }
                        event is AmaliaGameEvent.InGameProgress -> {
                        }
                        event is AmaliaGameEvent.InGameResult -> {
                        }
                        event == AmaliaGameEvent.InGameCompleted -> {
                            // game has completed
                        }
                    }
                }
            }

            if (toolbarType == ToolbarType.Floating) {
                // pointerInput is keyed on the parent size, so the drag detector restarts with the
                // new bounds when the area resizes.
                FloatingToolbar(
                    onClose = onClose,
                    modifier = Modifier
                        .offset { IntOffset(toolbarOffsetX.roundToInt(), toolbarOffsetY.roundToInt()) }
                        .pointerInput(parentWidth, parentHeight) {
                            // Drag the toolbar around, kept inside the parent bounds
                            detectDragGestures { change, dragAmount ->
                                change.consume()
                                // Clamps against the toolbar's own size: with a 1080-pixel-wide
                                // parent and a 200-pixel-wide toolbar, x stays within 0 to 880.
                                toolbarOffsetX = (toolbarOffsetX + dragAmount.x)
                                    .coerceIn(0f, parentWidth.toFloat() - size.width)
                                toolbarOffsetY = (toolbarOffsetY + dragAmount.y)
                                    .coerceIn(0f, parentHeight.toFloat() - size.height)
                            }
                        }
                )
            }
        }
    }
}

/**
 * Preview entry that applies the theme in light or dark mode, depending on isDarkTheme.
 */
@AmaliaPreview
@Composable
internal fun PreviewPageContent(isDarkTheme: Boolean) {
    PreviewTheme(isDarkTheme) {
    }
}
