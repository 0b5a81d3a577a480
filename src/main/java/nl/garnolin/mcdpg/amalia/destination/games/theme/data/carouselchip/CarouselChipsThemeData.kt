/*
 * Builds the theme values for carousel chips in two states, default and selected, from a color
 * palette and the typography settings. Factory.create makes one bold label style and shares it
 * between both states, so only the colors tell the states apart. The font comes from
 * fontFamilyFactory using the title font, with Roboto as the fallback.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.carouselchip

import androidx.compose.ui.graphics.Color

import androidx.compose.ui.text.TextStyle

import androidx.compose.ui.text.font.FontWeight

import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.material.ColorPalette

import androidx.compose.ui.unit.sp

internal data class CarouselChipsThemeData(
    val default: CarouselChipThemeData,
    val selected: CarouselChipThemeData,
) {

    /**
     * Holds the look of a chip in a single state; CarouselChipsThemeData keeps one of these for
     * default and one for selected.
     */
    data class CarouselChipThemeData(val colors: Colors, val textStyles: TextStyles)

    data class Colors(
        val background: Color,
        val label: Color,
    )

    internal class Factory(private val fontFamilyFactory: FontFamilyFactory) {

        fun create(
            colors: ColorPalette,
            typography: MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography,
        ): CarouselChipsThemeData {
            // The style's color is titleText in both states, so it matches Colors.label only for
            // default; selected sets its label to the palette background instead.
            val genericLabelStyle = TextStyle(
                fontSize = 15.sp,
                lineHeight = 18.sp,
                fontWeight = FontWeight.Bold,
                color = colors.titleText,
                fontFamily = fontFamilyFactory.create(typography.title.font, FontFamilyDefaults.roboto),
            )
            // Default uses surface as background with titleText labels, while selected uses
            // surfaceVariant as background with the palette background as label color.
            return CarouselChipsThemeData(
                default = CarouselChipThemeData(
                    colors = Colors(
                        background = colors.surface,
                        label = colors.titleText,
                    ),
                    textStyles = TextStyles(
                        label = genericLabelStyle,
                    ),
                ),
                selected = CarouselChipThemeData(
                    colors = Colors(
                        background = colors.surfaceVariant,
                        label = colors.background,
                    ),
                    textStyles = TextStyles(
                        label = genericLabelStyle,
                    ),
                ),
            )
        }
    }

    /**
     * Holds just the label style, the same TextStyle instance for both states.
     */
    internal data class TextStyles(
        val label: TextStyle,
    )
}
