/*
 * Lays out the production overlay: the toolbar always comes first, followed by a skeleton until
 * the state is ContentState. After that comes a pull-to-refresh grid. Its first item spans the
 * full width and holds the player, title and description, but only when playerState is set. The
 * page's widgets follow that item. Featured items of type AmaliaVideoPlayerData are removed from
 * the widget list, so the only player on screen is the one built from playerState. The toolbar,
 * the player and the pull all report through performAction, while widget links go to
 * emitPlaylistEvent.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPlayerData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.model.mapWidgets
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.widget.videoWidgets
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component.ProductionOverlayPlayer
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component.ProductionOverlayToolbar
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationColumnCount
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData

/**
 * The production overlay's sheet: its toolbar, then its skeleton while the page loads, then the player of the
 * production with its title and description, and the page's other widgets in the destination's grid, which a pull
 * refreshes. A tile's link goes to [emitPlaylistEvent] with its click data, a header's link without.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProductionOverlayContent(
    state: ProductionOverlayState,
    pageConfig: AmaliaVideoPageConfig,
    favouritesParams: FavouritesParameters,
    pushSubscriptionParams: PushSubscriptionParameters,
    performAction: (ProductionOverlayAction) -> Unit,
    emitPlaylistEvent: (AmaliaVideoNavLink, ItemClickData?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Colors and typography are read once from composition locals and used by the player item's
    // two texts.
    val colors = LocalVideoDestinationColors.current
    val typography = LocalVideoDestinationTypography.current
    // Any state other than ContentState becomes null here and is treated as loading.
    val contentState = state as? ProductionOverlayState.ContentState
    Column(modifier = modifier.fillMaxSize()) {
        // The toolbar is composed before the loading check, so it shows even when contentState is
        // null.
        ProductionOverlayToolbar(state = contentState, onAction = performAction)
        // With no content, only the skeleton appears below the toolbar.
        if (contentState == null) {
            ProductionOverlaySkeleton()
            // This returns from the Column's lambda only, so the toolbar stays composed and
            // nothing below this line is.
            return@Column
        }
        // The pull sends a Refresh action instead of calling a refresh directly, and the indicator
        // follows the state's isRefreshing flag.
        PullToRefreshBox(
            isRefreshing = contentState.isRefreshing,
            onRefresh = { performAction(ProductionOverlayAction.Refresh) },
            modifier = Modifier.fillMaxSize(),
        ) {
            val page = contentState.content
            // Example: featured [player, rail A] plus content [rail B] becomes [rail A, rail B]
            // before mapping. Only the featured list is filtered; the content list is kept whole.
            val widgets = (page.featured.filterNot { it is AmaliaVideoPlayerData } + page.content).mapWidgets()
            LazyVerticalGrid(
                columns = GridCells.Fixed(LocalVideoDestinationColumnCount.current),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(10.dp),
            ) {
                // With no playerState, the grid starts straight with the widgets.
                contentState.playerState?.let { playerState ->
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        Column(modifier = Modifier.fillMaxWidth().padding(5.dp)) {
                            // The player reports through the same performAction that the toolbar
                            // uses.
                            ProductionOverlayPlayer(state = playerState, onAction = performAction)
                            // The title sits 10 dp below the player, and the description 5 dp
                            // below the title.
                            Text(
                                text = playerState.data.title,
                                style = typography.heroTitle,
                                color = colors.titleText,
                                modifier = Modifier.padding(top = 10.dp),
                            )
                            Text(
                                text = playerState.data.description,
                                style = typography.heroDescription,
                                color = colors.bodyText,
                                modifier = Modifier.padding(top = 5.dp),
                            )
                        }
                    }
                }
                // Widgets come after the player item. Header links send null click data, and the
                // favourites and push parameters reach the widgets that use them.
                videoWidgets(
                    widgets,
                    onHeaderLinkClick = { emitPlaylistEvent(it, null) },
                    onLinkClick = emitPlaylistEvent,
                    favouritesParameters = favouritesParams,
                    pushSubscriptionParameters = pushSubscriptionParams,
                )
            }
        }
    }
}
