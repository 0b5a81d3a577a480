package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaPodcastShowData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoBarData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoSquareData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTileComponent
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.component.VideoHeader
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.model.VideoWidgetData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.model.mapWidgets
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.PodcastShow
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoBar
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoSquare
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoSquareSkeleton
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.observablescroll.rememberObservableScrollConnection
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationColumnCount
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData
import kotlinx.coroutines.flow.emptyFlow

@Composable
internal fun PreviewVideoHomePageContent() {
    VideoDestinationPreview {
        VideoHomePageContent(videoHomePageStateContent(), { }, emptyFlow())
    }
}

/**
 * The home page's widgets in one grid of the destination's column count under its fading toolbar:
 * a grid list's tiles fill the grid's cells, a carousel takes a row of its own. While the page
 * loads, skeleton tiles stand in. Each emission of [scrollToTop] scrolls back to the top.
 */
@Composable
internal fun VideoHomePageContent(
    state: VideoHomePageState,
    onAction: (VideoHomePageAction) -> Unit,
    scrollToTop: Flow<Unit>,
    modifier: Modifier = Modifier,
) {
    val columnCount = LocalVideoDestinationColumnCount.current
    val scrollConnection = rememberObservableScrollConnection()
    val gridState = rememberLazyGridState()
    LaunchedEffect(scrollToTop) {
        scrollToTop.collect { gridState.animateScrollToItem(0) }
    }
    val onLinkClick = { link: AmaliaVideoNavLink, data: ItemClickData ->
        onAction(VideoHomePageAction.LinkClick(link, data))
    }
    val widgets = (state as? VideoHomePageState.Content)
        ?.let { (it.pageData.featured + it.pageData.content).mapWidgets() }
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            state = gridState,
            modifier = Modifier.fillMaxSize().nestedScroll(scrollConnection),
            contentPadding = PaddingValues(start = 10.dp, end = 10.dp, top = 120.dp, bottom = 10.dp),
        ) {
            if (widgets == null) {
                items(columnCount * 3) { VideoSquareSkeleton(Modifier.padding(5.dp)) }
            } else {
                widgets.forEach { widget -> widget(widget, onAction, onLinkClick) }
            }
        }
        VideoHomePageToolbar(
            state = state,
            scrollObserver = scrollConnection,
            onAction = onAction,
        )
    }
}

private fun LazyGridScope.widget(
    widget: VideoWidgetData,
    onAction: (VideoHomePageAction) -> Unit,
    onLinkClick: (AmaliaVideoNavLink, ItemClickData) -> Unit,
) {
    when (widget) {
        is VideoWidgetData.ScrollWidget.GridListWidget -> {
            widget.data.header?.let { header ->
                item(span = { GridItemSpan(maxLineSpan) }) {
                    VideoHeader(header, onLinkClick = { onAction(VideoHomePageAction.LinkClick(it)) })
                }
            }
            itemsIndexed(widget.data.items) { index, tile ->
                VideoTile(index, tile, onLinkClick, Modifier.padding(5.dp))
            }
        }
        is VideoWidgetData.FixedWidget.CarouselWidget -> {
            widget.data.header?.let { header ->
                item(span = { GridItemSpan(maxLineSpan) }) {
                    VideoHeader(header, onLinkClick = { onAction(VideoHomePageAction.LinkClick(it)) })
                }
            }
            item(span = { GridItemSpan(maxLineSpan) }) {
                LazyRow(modifier = Modifier.fillMaxWidth()) {
                    itemsIndexed(widget.data.items) { index, tile ->
                        VideoTile(index, tile, onLinkClick, Modifier.width(200.dp).padding(5.dp))
                    }
                }
            }
        }
        // The other widgets have no view on this page.
        else -> Unit
    }
}

/** A tile of a list, in the view of its kind; kinds without a view here are left out. */
@Composable
private fun VideoTile(
    index: Int,
    tile: AmaliaVideoTileComponent,
    onLinkClick: (AmaliaVideoNavLink, ItemClickData) -> Unit,
    modifier: Modifier,
) {
    when (tile) {
        is AmaliaVideoSquareData -> VideoSquare(index, tile, onLinkClick, modifier)
        is AmaliaVideoBarData -> VideoBar(index, tile, onLinkClick, modifier)
        is AmaliaPodcastShowData -> PodcastShow(index, tile, onLinkClick, modifier)
        else -> Unit
    }
}
