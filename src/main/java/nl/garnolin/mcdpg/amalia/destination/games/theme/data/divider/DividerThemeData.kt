/*
 * Holds the single color used to draw a divider; its nested Factory fills that color from the
 * divider entry of a ColorPalette.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.divider

import androidx.compose.ui.graphics.Color

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.material.ColorPalette

data class DividerThemeData(
    val color: Color,
) {
    class Factory {
        fun create(colors: ColorPalette) =
            DividerThemeData(
                colors.divider,
            )
    }
}
