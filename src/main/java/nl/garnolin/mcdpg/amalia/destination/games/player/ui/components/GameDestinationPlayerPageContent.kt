/*
 * Renders the game player page as a column: an optional fixed toolbar on top, then a full-size box
 * that holds the game container and, optionally, a draggable floating toolbar. Every user action
 * and game callback is turned into a GameDestinationPlayerPageContentEvent and sent through the
 * single onEvent callback, so the caller owns all behaviour. The toolbarType value decides which
 * toolbar appears, and pageState decides whether the game is shown or the skeleton placeholder is
 * requested.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel.ViewState.PageState
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel.ViewState.PageState.Loading
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel.ViewState.PageState.Ready
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar.FloatingToolbar
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar.Toolbar
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.game.player.gameview.container.AmaliaGameContainer
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameEvent
import kotlinx.serialization.json.JsonObject
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider as DarkThemeProvider

/**
 * The game container appears only when pageState is Ready. Any other state leaves the box empty
 * apart from the skeleton, which is requested only for Loading.
 */
@Composable
internal fun GameDestinationPlayerPageContent(
    pageState: PageState,
    toolbarType: ToolbarType,
    isFeedbackEnabled: Boolean,
    isPremiumToolbar: Boolean,
    onEvent: (GameDestinationPlayerPageContentEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Null rather than a lambda when feedback is disabled. Remembering on onEvent keeps the same
    // lambda instance across recompositions until the callback itself changes.
    val feedbackAction = if (isFeedbackEnabled) remember(onEvent) { { onEvent(GameDestinationPlayerPageContentEvent.Feedback) } } else null

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed toolbar and the floating toolbar are exclusive, since each checks a different
        // ToolbarType value. The zIndex draws the fixed toolbar above its sibling box.
        if (toolbarType == ToolbarType.Default) {
            Toolbar(
                modifier = Modifier.zIndex(100f),
                onShare = remember(onEvent) { { onEvent(GameDestinationPlayerPageContentEvent.Share) } },
                onClose = remember(onEvent) { { onEvent(GameDestinationPlayerPageContentEvent.Close) } },
                isPremium = isPremiumToolbar,
                onFeedback = feedbackAction
            )
        }
        // This box is always laid out, whatever the state, so its constraints can bound the
        // floating toolbar's drag.
        BoxWithConstraints(
            modifier =
                Modifier
                    .fillMaxSize()
                    .skeleton(isVisible = pageState is Loading)
        ) {
            // The starting offsets are 20 pixels from the box's top-left corner. They are
            // remembered inside the box, so a drag position survives recomposition and game state
            // changes.
            var toolbarOffsetX by remember { mutableFloatStateOf(20f) }
            var toolbarOffsetY by remember { mutableFloatStateOf(20f) }
            // These are pixel limits from the box's constraints. They are used as the right and
            // bottom edges when clamping the toolbar.
            val parentWidth = constraints.maxWidth
            val parentHeight = constraints.maxHeight
            if (pageState is Ready) {
                AmaliaGameContainer(
                    config = pageState.config,
                    onTrackEvent = { event -> onEvent(GameDestinationPlayerPageContentEvent.TrackPlayer(event)) },
                    onGameEvent = { event ->
                        onEvent(
                            when (event) {
                                // The when is passed as a value, so it must cover every
                                // AmaliaGameEvent case. A new event type will not compile until it
                                // is mapped here.
                                AmaliaGameEvent.Close -> GameDestinationPlayerPageContentEvent.Close
                                AmaliaGameEvent.GameLoaded -> GameDestinationPlayerPageContentEvent.GameLoaded
                                is AmaliaGameEvent.Error -> GameDestinationPlayerPageContentEvent.Error(event.error)
                                AmaliaGameEvent.InGameCompleted -> GameDestinationPlayerPageContentEvent.InGameCompleted
                                is AmaliaGameEvent.InGameProgress -> GameDestinationPlayerPageContentEvent.InGameProgress(event.data)
                                is AmaliaGameEvent.InGameResult -> GameDestinationPlayerPageContentEvent.InGameResult(event.data)
                                AmaliaGameEvent.InGameStarted -> GameDestinationPlayerPageContentEvent.InGameStarted
                            }
                        )
                    }
                )
            }

            if (toolbarType == ToolbarType.Floating) {
                // Draggable toolbar, kept inside the parent's bounds
                val toolbarModifier =
                    Modifier
                        .offset { IntOffset(toolbarOffsetX.roundToInt(), toolbarOffsetY.roundToInt()) }
                        .pointerInput(parentWidth, parentHeight) {
                            // Consuming each change keeps handlers that check consumption from
                            // also acting on this drag.
                            detectDragGestures { change, dragAmount ->
                                change.consume()
                                // The clamp keeps the toolbar's whole width and height inside the
                                // parent. For example, with a 1080 parent width, a 200 toolbar
                                // width and x at 950, a drag of +100 gives 1050, which is clamped
                                // to 880. Using pointerInput keys for the parent size restarts the
                                // detector when the bounds change, so the clamp never uses stale
                                // limits.
                                toolbarOffsetX = (toolbarOffsetX + dragAmount.x).coerceIn(0f, parentWidth.toFloat() - size.width)
                                toolbarOffsetY = (toolbarOffsetY + dragAmount.y).coerceIn(0f, parentHeight.toFloat() - size.height)
                            }
                        }

                // The offset is applied through the lambda form of offset, so a drag changes the
                // position during layout without rebuilding the toolbar. The floating toolbar only
                // emits Close.
                FloatingToolbar(
                    onClose = remember(onEvent) { { onEvent(GameDestinationPlayerPageContentEvent.Close) } },
                    modifier = toolbarModifier
                )
            }
        }
    }
}

/**
 * This preview is run once for each Boolean from the provider, to show both light and dark themes.
 */
@Preview
@Composable
internal fun PreviewPageContent(
    @PreviewParameter(DarkThemeProvider::class) isDarkTheme: Boolean
) {
    PreviewTheme(isDarkTheme = isDarkTheme) {
        // The preview uses a Ready state with the default toolbar and feedback off, so it shows
        // the fixed toolbar above the game container. Events are ignored.
        GameDestinationPlayerPageContent(
            pageState =
                Ready(
                    showScreenStuckDialog = false,
                    config = AmaliaGameConfig(
                        sessionId = "preview",
                        meta = AmaliaGameConfig.GameMetadata(
                            id = "",
                            title = "Preview game",
                            url = "https://games.example/v1/",
                            shareUrl = "https://games.example/v1/",
                            publisher = "testpartner",
                            iconUrl = null,
                        ),
                        gameStartParams = JsonObject(emptyMap()),
                        deviceId = "",
                        prerollAdsEnabled = false,
                        share = AmaliaGameConfig.Share(title = "Preview game", url = "https://games.example/v1/"),
                        orientation = AmaliaGameConfig.Orientation.Portrait,
                        monitorSettings = AmaliaGameConfig.MonitorSettings(isScreenshotVerificationEnabled = false),
                        completedSuccessData = null,
                    ),
                    isPremiumToolbar = false,
                ),
            toolbarType = ToolbarType.Default,
            isFeedbackEnabled = false,
            isPremiumToolbar = false,
            onEvent = {}
        )
    }
}
