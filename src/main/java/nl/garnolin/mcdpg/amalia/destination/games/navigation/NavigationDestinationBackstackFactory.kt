package nl.garnolin.mcdpg.amalia.destination.games.navigation

import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHostData

/**
 * Turns the host app's route into the destination's first backstack: the home page, a details page
 * alone (standalone) or above the home page, and the publication to play, if the route names one.
 */
public class NavigationDestinationBackstackFactory {
    internal fun createBackstack(route: MCDPGGamesDestinationRoute): NavAction = when (route) {
        MCDPGGamesDestinationRoute.Home -> NavAction(listOf(NavigationDestination.Home), null)
        is MCDPGGamesDestinationRoute.Details -> {
            val details = NavigationDestination.Details(
                gameId = route.id.gameId,
                variant = route.id.variantId?.let { NavigationDestination.Details.Variant.Id(it) }
                    ?: NavigationDestination.Details.Variant.Default,
            )
            NavAction(
                destinations = when (route) {
                    is MCDPGGamesDestinationRoute.Details.Standalone -> listOf(details)
                    is MCDPGGamesDestinationRoute.Details.FromHome -> listOf(NavigationDestination.Home, details)
                },
                gamePlayer = route.id.publication?.let { GamePlayerHostData(it.publicationId, it.startParams) },
            )
        }
    }
}
