/*
 * Builds the starting back stack for a requested video route, so that a deep page opens with a
 * home page beneath it. Each non-home route gets a home route with its own mountpoint and wall
 * type placed below it. A home route is returned alone, except a LIVE_SPORT home, which gets the
 * configured default home below it.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoMountpoint
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.HomeRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.KeywordRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.PlaylistRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.ProductionRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.SegmentRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.ShowRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.ShowsRoute

internal object VideoDestinationBackstackFactory {
    fun createBackstack(
        defaultPageConfig: AmaliaVideoPageConfig,
        route: MCDPGVideoDestinationRoute,
    ): List<MCDPGVideoDestinationRoute> {
        // This when returns a value and has no else branch, so it must cover every route subtype,
        // and a new subtype will not compile until it is handled here. For example, a ShowRoute
        // with mountpoint M and wall type W gives [HomeRoute(M, W), that ShowRoute].
        return when (route) {
            is HomeRoute -> createHomeRoute(defaultPageConfig, route)
            is ShowRoute -> listOf(HomeRoute(route.mountpoint, route.wallType), route)
            is ProductionRoute -> listOf(HomeRoute(route.mountpoint, route.wallType), route)
            is SegmentRoute -> listOf(HomeRoute(route.mountpoint, route.wallType), route)
            is KeywordRoute -> listOf(HomeRoute(route.mountpoint, route.wallType), route)
            is PlaylistRoute -> listOf(HomeRoute(route.mountpoint, route.wallType), route)
            is ShowsRoute -> listOf(HomeRoute(route.mountpoint, route.wallType), route)
        }
    }

    private fun createDefaultHomeRoute(defaultPageConfig: AmaliaVideoPageConfig) =
        HomeRoute(defaultPageConfig.mountpoint, defaultPageConfig.wallType)

    private fun createHomeRoute(defaultPageConfig: AmaliaVideoPageConfig, route: HomeRoute) =
        when (route.mountpoint) {
            // For example, a LIVE_SPORT home gives [HomeRoute(default mountpoint, default wall
            // type), the LIVE_SPORT HomeRoute]. If the default config is itself LIVE_SPORT, the
            // list holds two equal home routes.
            AmaliaVideoMountpoint.LIVE_SPORT -> listOf(createDefaultHomeRoute(defaultPageConfig), route)
            else -> listOf(route)
        }
}
