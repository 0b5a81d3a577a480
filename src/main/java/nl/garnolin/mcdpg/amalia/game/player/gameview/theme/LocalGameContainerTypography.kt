/*
 * Declares the composition local that carries the game container typography down the tree.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.theme

import androidx.compose.runtime.compositionLocalOf
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

internal val LocalGameContainerTypography =
    compositionLocalOf<GameContainerTypography> {
        // There is no default value, so any read outside Theme's provider fails with this
        // exception.
        throw AmaliaIllegalStateException("CompositionLocal GameContainerTypography not present - should be provided during theme setup")
    }
