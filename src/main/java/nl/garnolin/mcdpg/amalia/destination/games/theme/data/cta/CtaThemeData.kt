/*
 * Builds the theme data for the primary and secondary call-to-action buttons from the games
 * destination theme config. Factory.create sends each config button through one private builder.
 * ColorFactory turns its colors into Compose values, and FontFamilyFactory picks the typography
 * title font, falling back to Roboto. Both buttons therefore share the same fixed text metrics and
 * font, and differ only in colors, corner radius and capitalisation.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.cta

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes.GamesDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

data class CtaThemeData(
    val primary: ButtonThemeData,
    val secondary: ButtonThemeData
) {

    class Factory(
        private val colorFactory: ColorFactory,
        private val fontFamilyFactory: FontFamilyFactory
    ) {

        /**
         * The label color is resolved twice, once for ButtonThemeData.Colors and once for the
         * TextStyle, so the text color always matches the configured label color.
         */
        private fun createButtonThemeData(
            typography: GamesDestinationTheme.Typography,
            button: GamesDestinationTheme.Button
        ): ButtonThemeData {
            // The text style is fixed at 14sp bold with a 21sp line height and uses the title
            // font, not the body font.
            return ButtonThemeData(
                colors = ButtonThemeData.Colors(
                    colorFactory.create(button.colors.background),
                    colorFactory.create(button.colors.border),
                    colorFactory.create(button.colors.label)
                ),
                cornerRadius = button.cornerRadius,
                capitalisation = when (button.capitalisation) {
                    // This when is an expression, so it must cover every config capitalisation
                    // value; a new value in the config enum needs a branch here too.
                    GamesDestinationTheme.Button.Capitalisation.AllCaps -> ButtonThemeData.Capitalisation.AllCaps
                    GamesDestinationTheme.Button.Capitalisation.NoTransform -> ButtonThemeData.Capitalisation.NoTransformation
                },
                textStyle = TextStyle(
                    color = colorFactory.create(button.colors.label),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamilyFactory.create(typography.title.font, FontFamilyDefaults.roboto),
                    lineHeight = 21.sp
                )
            )
        }

        /**
         * Both buttons get the same typography, so only the per-button config in cta separates the
         * primary button from the secondary one.
         */
        fun create(typography: GamesDestinationTheme.Typography, cta: GamesDestinationTheme.Buttons.Cta): CtaThemeData {
            return CtaThemeData(
                primary = createButtonThemeData(typography, cta.primary),
                secondary = createButtonThemeData(typography, cta.secondary)
            )
        }
    }
}
