/*
 * Turns a page's mapped widgets into lazy grid items, in list order, and draws each list tile by
 * its kind. Link bars, hero buttons, headers and carousels each span the grid's full line. A grid
 * list's tiles take one cell each, so they wrap over the columns. A carousel nests a horizontal
 * LazyRow inside a single full-width item. Header links go to onHeaderLinkClick without click
 * data, while tile clicks go to onLinkClick with the tile's index and id. Widgets and tiles of
 * other kinds add nothing.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaPodcastShowData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoBarData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveTileData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoSquareData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTileComponent
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.component.VideoHeader
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.model.VideoWidgetData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.PodcastShow
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoBar
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoLiveTile
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoSquare
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData

/**
 * A page's widgets in its grid: a grid list's tiles fill the grid's cells under its header, a
 * carousel takes a row of its own, and so do a link bar and a hero's buttons, with the favourite and push
 * buttons of the given parameters.
 */
internal fun LazyGridScope.videoWidgets(
    widgets: List<VideoWidgetData>,
    onHeaderLinkClick: (AmaliaVideoNavLink) -> Unit,
    onLinkClick: (AmaliaVideoNavLink, ItemClickData) -> Unit,
    favouritesParameters: FavouritesParameters? = null,
    pushSubscriptionParameters: PushSubscriptionParameters? = null,
) = widgets.forEach { widget ->
    when (widget) {
        is VideoWidgetData.FixedWidget.LinkBarWidget -> item(span = { GridItemSpan(maxLineSpan) }) {
            // The link bar's links go through onHeaderLinkClick, so no item click data is reported
            // for them. The favourite and push parameters are passed on as given, null included.
            VideoLinkBar(
                data = widget.data,
                onLinkClick = onHeaderLinkClick,
                modifier = Modifier.padding(5.dp),
                favouritesParameters = favouritesParameters,
                pushSubscriptionParameters = pushSubscriptionParameters,
            )
        }
        is VideoWidgetData.FixedWidget.HeroWidget -> item(span = { GridItemSpan(maxLineSpan) }) {
            // A hero's play button also goes through onHeaderLinkClick, so it carries no item
            // click data either.
            VideoHeroButtonBar(
                data = widget.data,
                onPlayClick = onHeaderLinkClick,
                modifier = Modifier.padding(5.dp),
                favouritesParameters = favouritesParameters,
                pushSubscriptionParameters = pushSubscriptionParameters,
            )
        }
        is VideoWidgetData.ScrollWidget.GridListWidget -> {
            // A missing header adds no item. A present header spans the full line, so the tiles
            // after it start on a fresh row.
            widget.data.header?.let { header ->
                item(span = { GridItemSpan(maxLineSpan) }) {
                    VideoHeader(header, onLinkClick = onHeaderLinkClick)
                }
            }
            // Each tile takes one cell, so with 3 columns a list of 7 tiles fills two rows and one
            // cell of a third. The index is the tile's position in this list, not in the grid.
            itemsIndexed(widget.data.items) { index, tile ->
                VideoTile(index, tile, onLinkClick, Modifier.padding(5.dp))
            }
        }
        is VideoWidgetData.FixedWidget.CarouselWidget -> {
            widget.data.header?.let { header ->
                item(span = { GridItemSpan(maxLineSpan) }) {
                    VideoHeader(header, onLinkClick = onHeaderLinkClick)
                }
            }
            // The whole carousel is one grid item spanning all columns, so its tiles scroll
            // sideways inside it instead of wrapping over the grid.
            item(span = { GridItemSpan(maxLineSpan) }) {
                LazyRow(modifier = Modifier.fillMaxWidth()) {
                    // Each tile is fixed at 200dp wide with 5dp of padding inside that width. The
                    // row scrolls once the tiles together are wider than the screen.
                    itemsIndexed(widget.data.items) { index, tile ->
                        VideoTile(index, tile, onLinkClick, Modifier.width(200.dp).padding(5.dp))
                    }
                }
            }
        }
        // The other widgets have no view in the grid.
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
    // VideoLiveTile only takes a plain onClick, so its click data is built here from the tile's
    // id, the index and the teaser metadata.
    when (tile) {
        is AmaliaVideoSquareData -> VideoSquare(index, tile, onLinkClick, modifier)
        is AmaliaVideoBarData -> VideoBar(index, tile, onLinkClick, modifier)
        is AmaliaPodcastShowData -> PodcastShow(index, tile, onLinkClick, modifier)
        is AmaliaVideoLiveTileData -> VideoLiveTile(
            data = tile,
            onClick = { onLinkClick(tile.link, ItemClickData(tile.id, index, tile.teaserMetaData)) },
            modifier = modifier,
        )
        else -> Unit
    }
}
