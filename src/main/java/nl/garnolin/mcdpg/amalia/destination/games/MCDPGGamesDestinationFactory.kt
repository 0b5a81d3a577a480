/*
 * Creates games destination fragments, packing the requested route into the fragment's arguments
 * bundle under the key the fragment reads back.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import android.os.Bundle
import androidx.core.os.bundleOf
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute

class MCDPGGamesDestinationFactory {
    private fun createArguments(route: MCDPGGamesDestinationRoute): Bundle = bundleOf(
        "ROUTE" to route,
    )

    /**
     * Without a route, the fragment opens on Home.
     */
    fun createDestinationFragment(
        route: MCDPGGamesDestinationRoute = MCDPGGamesDestinationRoute.Home,
    ): MCDPGGamesDestinationFragment = MCDPGGamesDestinationFragment().apply {
        arguments = createArguments(route = route)
    }
}
