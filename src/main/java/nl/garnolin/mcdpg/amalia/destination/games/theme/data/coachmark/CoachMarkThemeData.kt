/*
 * Builds the theme values for coach marks: a background color, an icon color and one text style.
 * Factory.create turns each raw color in coachMark.colors into a Color with colorFactory. It
 * resolves the body font with fontFamilyFactory, with Roboto as the fallback.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.coachmark

import androidx.compose.ui.graphics.Color

import androidx.compose.ui.text.TextStyle

import androidx.compose.ui.text.font.FontWeight

import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory

import androidx.compose.ui.unit.sp

internal data class CoachMarkThemeData(
    val colors: Colors,
    val textStyles: TextStyles,
) {

    /**
     * The text color is not held here; it is carried only inside TextStyles.text.
     */
    data class Colors(
        val background: Color,
        val icon: Color,
    )

    internal class Factory(
        private val fontFamilyFactory: FontFamilyFactory,
        private val colorFactory: ColorFactory,
    ) {

        fun create(
            coachMark: MCDPGGamesDestinationThemes.GamesDestinationTheme.CoachMark,
            typography: MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography,
        ): CoachMarkThemeData {
            // Each field goes through colorFactory separately, so background and icon come
            // straight from the coach mark's own colors, not from a shared palette.
            val colors = Colors(
                background = colorFactory.create(coachMark.colors.background),
                icon = colorFactory.create(coachMark.colors.icon),
            )
            // Sets a fixed 14sp normal-weight style with 18sp line height, colored with
            // coachMark.colors.text.
            val textStyles = TextStyles(
                text = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorFactory.create(coachMark.colors.text),
                    fontFamily = fontFamilyFactory.create(typography.body.font, FontFamilyDefaults.roboto),
                ),
            )
            return CoachMarkThemeData(
                colors = colors,
                textStyles = textStyles,
            )
        }
    }

    /**
     * Holds the single text style used for coach mark text.
     */
    internal data class TextStyles(
        val text: TextStyle,
    )
}
