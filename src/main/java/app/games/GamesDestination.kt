/*
 * Compose entry point that maps the app's games route to the library's route type and shows
 * MCDPGGamesDestination, passing reselect events through and treating its finish as back.
 */
package app.games

import androidx.compose.runtime.Composable
import com.pritefen.destinations.mcdpg.game.route.GamesDestinationRoute
import com.pritefen.destinations.mcdpg.game.route.RouteMapper
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestination

@Composable
internal fun GamesDestination(
    route: GamesDestinationRoute,
    reselect: Flow<Unit>,
    onBack: () -> Unit,
) {
    MCDPGGamesDestination(
        route = RouteMapper().toMcdpgRoute(route),
        reselect = reselect,
        onFinish = onBack,
    )
}
