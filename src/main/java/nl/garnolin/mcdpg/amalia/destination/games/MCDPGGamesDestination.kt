/*
 * Composable entry point for the games destination that passes its route, reselect events and
 * finish callback unchanged to Root.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute

@Composable
fun MCDPGGamesDestination(
    route: MCDPGGamesDestinationRoute,
    reselect: Flow<Unit>,
    onFinish: () -> Unit,
) = Root(
    route = route,
    reselect = reselect,
    onFinish = onFinish,
)
