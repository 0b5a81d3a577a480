/*
 * Builds the recently played section's theme by pairing its colors with its dimensions.
 * Factory.create takes the theme type and a material ColorPalette and gets the sizes from the
 * dimensions factory. It maps the palette's surface and onSurface to the section background and
 * label, and picks a faint item background by theme.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.list

import androidx.compose.ui.graphics.Color

import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes.ThemeType
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.material.ColorPalette

internal data class HomeRecentlyPlayedThemeData(
    val colors: HomeRecentlyPlayedThemeData.Colors,
    val dimensions: HomeRecentlyPlayedDimensionsThemeData,
) {

    internal data class Colors(
        val background: Color,
        val label: Color,
        val itemBackground: Color,
    )

    internal class Factory(
        private val recentlyPlayedDimensionsFactory: HomeRecentlyPlayedDimensionsThemeData.Factory,
    ) {

        fun create(
            themeType: ThemeType,
            materialColors: ColorPalette,
        ): HomeRecentlyPlayedThemeData {
            val dimensions = recentlyPlayedDimensionsFactory.create()
            val surface = materialColors.surface
            val onSurface = materialColors.onSurface
            // The when has no else branch, so adding a ThemeType value breaks compilation here
            // until that value is given a color. Dark uses white at 5% alpha, and Light uses black
            // at 5% alpha.
            val recentlyPlayedBackground = when (themeType) {
                ThemeType.Dark -> AmaliaColors.white.copy(alpha = 0.05f)
                ThemeType.Light -> AmaliaColors.black.copy(alpha = 0.05f)
            }

            val colors = Colors(
                background = surface,
                label = onSurface,
                itemBackground = recentlyPlayedBackground,
            )

            return HomeRecentlyPlayedThemeData(
                colors = colors,
                dimensions = dimensions,
            )
        }
    }
}
