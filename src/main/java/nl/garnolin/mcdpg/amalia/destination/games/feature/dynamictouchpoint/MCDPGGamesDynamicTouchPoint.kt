package nl.garnolin.mcdpg.amalia.destination.games.feature.dynamictouchpoint

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute

/**
 * Composable that displays a game dynamic touchpoint with the given identifier.
 *
 * @param position the identifier from the cms
 * @param onNavigate a lambda that handles navigation events with a [MCDPGGamesDestinationRoute] parameter.
 * @param modifier the [Modifier] to be applied to the composable
 */
@Composable
fun MCDPGGamesDynamicTouchPoint(
    position: String,
    onNavigate: (MCDPGGamesDestinationRoute) -> Unit,
    modifier: Modifier = Modifier
) {
    // Maps touchpoint callbacks onto games routes. A game id opens a standalone details page
    // wrapped as an Id identifier, and the games-tab action goes to Home.
    DynamicTouchPointRoot(
        position = position,
        onGameClick = { gameId ->
            onNavigate(
                MCDPGGamesDestinationRoute.Details.Standalone(
                    id = MCDPGGamesDestinationRoute.Details.Id(gameId)
                )
            )
        },
        onAllGamesClick = {
            onNavigate(
                MCDPGGamesDestinationRoute.Home
            )
        },
        modifier = modifier
    )
}
