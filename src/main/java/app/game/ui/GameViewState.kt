/*
 * Immutable screen state, which starts with an empty default game.
 */
package app.game.ui

import com.dallania.module.network.model.Game

data class GameViewState(val game: Game = Game())
