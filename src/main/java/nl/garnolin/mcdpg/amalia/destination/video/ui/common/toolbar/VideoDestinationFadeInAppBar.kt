/*
 * Builds a collapsing app bar driven by a caller-supplied scroll distance, plus a preview that
 * connects it to a long list. The preview sends the list's nested scroll events into an observable
 * connection and passes the connection's offset as the distance lambda. The app bar clamps that
 * distance and asks a remembered calculator for a background alpha, a content alpha and a vertical
 * offset. It applies these in a custom layout that writes the measured toolbar height back into
 * state, and that height feeds the next calculation. The offset and content alpha also depend on a
 * flag that is set only once the top navigation reports a non-zero width.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.input.nestedscroll.nestedScroll
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.observablescroll.rememberObservableScrollConnection
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography

@Composable
fun PreviewVideoDestinationFadeInAppBar() {
    // Remembered outside the preview wrapper, so the list's nestedScroll modifier and the app
    // bar's distance lambda share one connection instance.
    val connection = rememberObservableScrollConnection()
    VideoDestinationPreview {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            LazyColumn(
                modifier =
                    Modifier
                        .nestedScroll(connection)
                        .fillMaxSize(),
            ) {
                item {
                    Text(
                        "Something heading 1",
                        style = LocalVideoDestinationTypography.current.sectionTitle,
                        color = LocalVideoDestinationColors.current.titleText,
                    )
                }
                items(100) {
                    Text(
                        "List item $it",
                        style = LocalVideoDestinationTypography.current.videoTileTitle,
                        color = LocalVideoDestinationColors.current.titleText,
                    )
                }
            }

            // Declared after the LazyColumn inside the Box, so it is drawn on top of the list
            // rather than pushing it down.
            VideoDestinationFadeInAppBar(
                getScrollDistance = { connection.offset },
                toolbar = {
                    VideoDestinationLogoToolbar(null)
                },
                topNavigation = {
                    VideoDestinationVideoTopNavigation(
                        shareLink = "",
                        inFullScreen = false,
                        toggleFullScreen = {},
                    )
                },
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

/**
 * TopAppBar for the video destination that will show and hide the different parts smoothly based on
 * a given input (scroll) as a function.
 * @param getScrollDistance Provides the current scroll value representing how far we have scrolled
 * @param toolbar The main scrollable toolbar of the destination
 * @param topNavigation The sticky top navigation that spans the full screen and is always visible
 * @param modifier Optional [Modifier]
 */
@Composable
fun VideoDestinationFadeInAppBar(
    getScrollDistance: () -> Float,
    toolbar: @Composable () -> Unit,
    topNavigation: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Height of the toolbar, measured in the layout below
    var toolbarHeight by remember {
        // Stays 0 until the first layout pass, so the first calculator calls always receive a zero
        // height.
        mutableStateOf(0)
    }
    val toolbarBackground = LocalVideoDestinationColors.current.toolbarBackground
    // Stays false when topNavigation is null, because the onSizeChanged box that sets it is then
    // never composed.
    var enableCollapse by remember {
        mutableStateOf(false)
    }
    val calculator =
        remember {
            VideoDestinationFadeInAppBarCalculator()
        }
    // Limit the scroll distance to the part that is relevant for the toolbar
    val scrollDistance by remember {
        // Recomputes when toolbarHeight or any state read by getScrollDistance changes, but
        // readers only update when the clamped result changes. Scrolling past the maximum relevant
        // distance therefore causes no further recomposition.
        derivedStateOf {
            val maxRelevantScrollDistance = calculator.getMaxRelevantScrollDistance(toolbarHeight)
            getScrollDistance().coerceAtMost(maxRelevantScrollDistance)
        }
    }
    val backgroundColor =
        remember(scrollDistance, toolbarHeight) {
            toolbarBackground.copy(
                alpha = calculator.calculateBackgroundAlpha(scrollDistance, toolbarHeight),
            )
        }
    // Collapsing is only enabled once the topNavigation has a size
    val contentAlpha =
        remember(enableCollapse, toolbarHeight, scrollDistance) {
            calculator.calculateContentAlpha(enableCollapse, toolbarHeight, scrollDistance)
        }
    val offset =
        remember(enableCollapse, scrollDistance) {
            // Keyed only on the collapse flag and the clamped distance; the toolbar height does
            // not affect the offset.
            calculator.calculateOffset(enableCollapse, scrollDistance)
        }
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    alpha = contentAlpha
                }
                .statusBarsPadding()
                // Always keep this measurable height
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // Stores the full measured height before the offset is subtracted, so the
                    // calculator always sees the toolbar's natural size, not its collapsed size.
                    toolbarHeight = placeable.height

                    // For example, a 200 px tall placeable with an offset of 50 reports a height
                    // of 150 and is placed at y = -50. The top navigation below it in the Column
                    // therefore moves up by 50 px.
                    val height = placeable.height - offset
                    layout(placeable.width, height) {
                        placeable.placeRelative(0, -offset)
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            toolbar()
        }
        // When null, no second Box is emitted and only the toolbar is shown.
        topNavigation?.let {
            Box(
                Modifier
                    .fillMaxWidth()
                    .onSizeChanged {
                        // The check uses width rather than height, so any laid-out navigation with
                        // a non-zero width enables collapsing.
                        enableCollapse = it.width > 0
                    },
            ) {
                it()
            }
        }
    }
}
