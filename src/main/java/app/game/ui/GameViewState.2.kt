package app.game.ui

import com.dallania.module.network.model.Game

/**
 * All fields have defaults, so GameViewState() builds with an empty Game.
 */
data class GameViewState(
    val game: Game = Game()
)
