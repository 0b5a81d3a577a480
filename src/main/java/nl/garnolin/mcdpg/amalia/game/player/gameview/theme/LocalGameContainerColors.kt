/*
 * Declares the composition local that carries the game container colors down the tree.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.theme

import androidx.compose.runtime.compositionLocalOf
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

val LocalGameContainerColors =
    compositionLocalOf<GameContainerColors> {
        // There is no default value, so reading this outside a provider throws instead of falling
        // back.
        throw AmaliaIllegalStateException("CompositionLocal GamesContainerColors not present - should be provided during theme setup")
    }
