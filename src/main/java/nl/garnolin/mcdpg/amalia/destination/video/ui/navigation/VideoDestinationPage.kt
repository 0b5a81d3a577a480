/*
 * Shows one screen of the video destination, chosen by the type of the route it is given, on a
 * full-size box filled with the destination background colour. The route carries the page config
 * and, for most pages, the id of the item to show, while the caller's callbacks are passed down
 * unchanged, so back, link and favourite actions are handled by the caller. Only the production
 * overlay can send a new route back through onRouteUpdate, and only the home page gets the
 * scroll-to-top signal.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.home.VideoHomePage
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist.VideoPlaylistPage
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.ProductionOverlay
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show.VideoShowPage
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.shows.VideoShowsPage
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.keyword.VideoKeywordPage
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.tag.segment.SegmentPage
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/**
 * Keeps no state of its own: the page drawn depends only on the route argument, so the caller
 * changes screens by passing a different route.
 */
@Composable
internal fun VideoDestinationPage(
    route: MCDPGVideoDestinationRoute,
    scrollToTop: Flow<Unit>,
    onBackClick: () -> Unit,
    onFavouriteShowClick: (Favourite) -> Unit,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    onRouteUpdate: (MCDPGVideoDestinationRoute) -> Unit,
) {
    // Read from the composition local, so the background follows whatever colour set is provided
    // above this composable in the tree.
    val colors = LocalVideoDestinationColors.current
    // The box fills the available space and paints the background before the page, so any area a
    // page leaves uncovered still shows the destination colour.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // Favourite clicks reach only the home and show pages. The production overlay gets
        // onBackClick as its dismiss handler, so closing it counts as going back, and it gets
        // onRouteUpdate to hand a new route to the caller.
        when (route) {
            is MCDPGVideoDestinationRoute.HomeRoute ->
                VideoHomePage(
                    vmConfig = route.pageConfig,
                    scrollToTop = scrollToTop,
                    onBackClicked = onBackClick,
                    onLinkClicked = onLinkClick,
                    onFavouriteShowClick = onFavouriteShowClick,
                )

            is MCDPGVideoDestinationRoute.ProductionRoute ->
                ProductionOverlay(
                    pageConfig = route.pageConfig,
                    productionId = route.productionId,
                    onDismissRequest = onBackClick,
                    onLinkClick = onLinkClick,
                    onProductionUpdate = onRouteUpdate
                )
            is MCDPGVideoDestinationRoute.ShowRoute ->
                VideoShowPage(
                    config = route.pageConfig,
                    showId = route.showId,
                    onBack = onBackClick,
                    onLinkClick = onLinkClick,
                    onFavouriteShowClick = onFavouriteShowClick
                )
            is MCDPGVideoDestinationRoute.ShowsRoute ->
                VideoShowsPage(
                    config = route.pageConfig,
                    onBack = onBackClick,
                    onLinkClick = onLinkClick
                )
            is MCDPGVideoDestinationRoute.PlaylistRoute ->
                VideoPlaylistPage(
                    config = route.pageConfig,
                    playlistId = route.playlistId,
                    onBackClick = onBackClick,
                    onLinkClick = onLinkClick
                )
            is MCDPGVideoDestinationRoute.KeywordRoute ->
                VideoKeywordPage(
                    pageConfig = route.pageConfig,
                    tagId = route.keywordId,
                    onBackClick = onBackClick,
                    onLinkClick = onLinkClick
                )
            is MCDPGVideoDestinationRoute.SegmentRoute ->
                SegmentPage(
                    pageConfig = route.pageConfig,
                    segmentId = route.segmentId,
                    onBackClick = onBackClick,
                    onLinkClick = onLinkClick
                )
        }
    }
}
