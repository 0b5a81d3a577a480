package nl.garnolin.mcdpg.amalia.destination.games.feature.player

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResult

/**
 * The error that the game player ended with, until the reader has seen it.
 */
data class GamePlayerHostViewState(
    val error: AmaliaGamesDestinationPlayerResult.Error? = null,
)
