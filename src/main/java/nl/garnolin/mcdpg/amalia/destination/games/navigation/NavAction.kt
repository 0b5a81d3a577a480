package nl.garnolin.mcdpg.amalia.destination.games.navigation

import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHostData

/**
 * The backstack that the destination opens with, and the game player to start on top of it (none
 * when null).
 */
internal data class NavAction(
    val destinations: List<NavigationDestination>,
    val gamePlayer: GamePlayerHostData?,
)
