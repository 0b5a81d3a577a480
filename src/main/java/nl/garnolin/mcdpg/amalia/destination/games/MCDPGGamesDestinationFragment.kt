/*
 * Shows the games destination in a fragment: the route the factory stored in the arguments is read
 * back and rendered with Compose, and finishing calls onFinish.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.destination.common.ui.MCDPGDestinationFragment
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute
import nl.garnolin.mcdpg.amalia.util.platform.arguments.args

class MCDPGGamesDestinationFragment : MCDPGDestinationFragment() {
    /**
     * Must match the factory's "ROUTE" key for the route to be found.
     */
    private val route: MCDPGGamesDestinationRoute by args(
        "ROUTE",
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        setContent {
            MCDPGGamesDestination(
                route = route,
                reselect = emptyFlow(),
                onFinish = ::onFinish,
            )
        }
    }
}
