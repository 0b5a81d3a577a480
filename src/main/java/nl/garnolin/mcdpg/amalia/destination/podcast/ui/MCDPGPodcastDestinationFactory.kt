/*
 * Creates the podcast destination fragment and stores the starting route and optional theme type
 * in its arguments Bundle under fixed keys.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

class MCDPGPodcastDestinationFactory {
    private fun createArguments(
        route: MCDPGPodcastDestinationRoute,
        themeType: MCDPGPodcastDestinationThemeType?,
    ): Bundle = bundleOf(
        "ROUTE" to route,
        "THEMETYPE" to themeType,
    )

    fun createDestinationFragment(
        route: MCDPGPodcastDestinationRoute = MCDPGPodcastDestinationRoute.home,
        themeType: MCDPGPodcastDestinationThemeType? = null,
    ): MCDPGPodcastDestinationFragment = MCDPGPodcastDestinationFragment().apply {
        // Defaults open the home route with no theme type, and a null theme type is stored as null
        // under its key.
        arguments = createArguments(route, themeType)
    }
}
