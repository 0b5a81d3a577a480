/*
 * Lays out the home page: a fixed-column lazy grid of the page's featured and content widgets,
 * with the home toolbar drawn over it, plus a preview with sample content. The grid's scrolling
 * feeds an observable scroll connection that the toolbar reads. A flow of scroll-to-top requests
 * is collected for as long as the same flow is passed in. Tile clicks become LinkClick actions
 * with click data, and header links become LinkClick actions without it.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.model.mapWidgets
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoSquareSkeleton
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.observablescroll.rememberObservableScrollConnection
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.videoWidgets
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationColumnCount
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData
import kotlinx.coroutines.flow.emptyFlow

/**
 * Renders sample Content with empty favourite and push parameters, an action handler that ignores
 * everything, and a scroll-to-top flow that never emits.
 */
@Composable
internal fun PreviewVideoHomePageContent() {
    VideoDestinationPreview {
        VideoHomePageContent(videoHomePageStateContent(), FavouritesParameters.EMPTY, PushSubscriptionParameters.EMPTY, { }, emptyFlow())
    }
}

/**
 * The home page's widgets in one grid of the destination's column count under its fading toolbar.
 * While the page loads, skeleton tiles stand in. Each emission of [scrollToTop] scrolls back to the top.
 */
@Composable
internal fun VideoHomePageContent(
    state: VideoHomePageState,
    favouritesParameters: FavouritesParameters,
    pushSubscriptionParameters: PushSubscriptionParameters,
    onAction: (VideoHomePageAction) -> Unit,
    scrollToTop: Flow<Unit>,
    modifier: Modifier = Modifier,
) {
    val columnCount = LocalVideoDestinationColumnCount.current
    val scrollConnection = rememberObservableScrollConnection()
    val gridState = rememberLazyGridState()
    // Keyed on the flow, so passing a new flow instance cancels the old collection and starts a
    // new one. animateScrollToItem(0) suspends, so requests are handled one after another.
    LaunchedEffect(scrollToTop) {
        scrollToTop.collect { gridState.animateScrollToItem(0) }
    }
    val onLinkClick = { link: AmaliaVideoNavLink, data: ItemClickData ->
        onAction(VideoHomePageAction.LinkClick(link, data))
    }
    // Any state other than Content, Loading included, leaves widgets null. Featured widgets are
    // placed before the content widgets.
    val widgets = (state as? VideoHomePageState.Content)
        ?.let { (it.pageData.featured + it.pageData.content).mapWidgets() }
    // The toolbar is composed after the grid in the same Box, so it is drawn over it. The 120dp
    // top content padding lets the first row start lower while the grid still scrolls underneath.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            state = gridState,
            modifier = Modifier.fillMaxSize().nestedScroll(scrollConnection),
            contentPadding = PaddingValues(start = 10.dp, end = 10.dp, top = 120.dp, bottom = 10.dp),
        ) {
            if (widgets == null) {
                // Fills three rows with skeletons: with 2 columns that is 6 tiles, with 3 columns
                // 9.
                items(columnCount * 3) { VideoSquareSkeleton(Modifier.padding(5.dp)) }
            } else {
                videoWidgets(
                    widgets,
                    onHeaderLinkClick = { onAction(VideoHomePageAction.LinkClick(it)) },
                    onLinkClick = onLinkClick,
                    favouritesParameters = favouritesParameters,
                    pushSubscriptionParameters = pushSubscriptionParameters,
                )
            }
        }
        // Receives the same scroll connection as the grid, so it sees how far the grid has
        // scrolled.
        VideoHomePageToolbar(
            state = state,
            scrollObserver = scrollConnection,
            onAction = onAction,
        )
    }
}
