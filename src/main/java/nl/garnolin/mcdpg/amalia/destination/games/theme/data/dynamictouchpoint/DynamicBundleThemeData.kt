/*
 * Maps the dynamic bundle section of the games destination theme into Compose colors and text
 * styles, plus nested button and game item theme data. Factory.create reads four theme sections:
 * Branding gives the logo resource, Typography the font resources, PremiumLabels the premium label
 * resource and DynamicBundle the colors and button settings. Each color goes through the injected
 * ColorFactory, and each font goes through the injected FontFamilyFactory with Roboto passed as
 * the default. Font sizes, line heights and weights are fixed in code. The factory keeps no state
 * between calls, so each create call builds a new value.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.dynamictouchpoint

import androidx.compose.ui.graphics.Color

import androidx.compose.ui.text.TextStyle

import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem.GameItemThemeData

/**
 * This is the value that Factory.create returns. The logo field is a nullable Int copied straight
 * from branding.icons.logo, so a null there stays null here.
 */
data class DynamicBundleThemeData(
    val buttonThemeData: ButtonThemeData,
    val colors: Colors,
    val textStyles: TextStyles,
    val logo: Int?,
    val gameItem: GameItemThemeData,
) {
    /**
     * The logo color comes from the dynamic bundle's icon color, not from branding. Background and
     * divider come from the dynamic bundle colors of the same name.
     */
    data class Colors(
        val logo: Color,
        val background: Color,
        val divider: Color,
    )

    /**
     * The title is 21sp on a 28sp line in bold, and the subtitle is 12sp on a 16sp line in
     * semibold. Both use the bundle text color and the title font.
     */
    data class TextStyles(
        val title: TextStyle,
        val subtitle: TextStyle,
    )

    /**
     * The factory holds only the two injected factories. The create method calls them once for
     * each color or font it needs.
     */
    class Factory(
        private val fontFamilyFactory: FontFamilyFactory,
        private val colorFactory: ColorFactory,
    ) {
        /**
         * The button label color is resolved twice: once for ButtonThemeData.Colors.label and once
         * for the color of the button TextStyle, so both come from the same theme value. Only the
         * game item subtitle uses typography.body.font. Every other style here uses
         * typography.title.font.
         */
        fun create(
            branding: MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding,
            typography: MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography,
            premiumLabels: MCDPGGamesDestinationThemes.GamesDestinationTheme.PremiumLabels,
            dynamicBundle: MCDPGGamesDestinationThemes.GamesDestinationTheme.DynamicTouchPoint.DynamicBundle,
        ) = DynamicBundleThemeData(
            buttonThemeData =
            ButtonThemeData(
                ButtonThemeData.Colors(
                    background = colorFactory.create(dynamicBundle.button.colors.background),
                    border = colorFactory.create(dynamicBundle.button.colors.border),
                    label = colorFactory.create(dynamicBundle.button.colors.label),
                ),
                dynamicBundle.button.cornerRadius,
                dynamicBundle.button.capitalisation.let { capitalisation ->
                    when (capitalisation) {
                        // The when is used as an expression and has no else branch, so every theme
                        // capitalisation value needs its own case here. A new value in the theme
                        // type stops compilation until it is mapped.
                        MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.AllCaps ->
                            ButtonThemeData.Capitalisation.AllCaps

                        // NoTransform in the theme maps to NoTransformation in ButtonThemeData,
                        // because the two types use different names for the same choice.
                        MCDPGGamesDestinationThemes.GamesDestinationTheme.Button.Capitalisation.NoTransform ->
                            ButtonThemeData.Capitalisation.NoTransformation
                    }
                },
                TextStyle(
                    color = colorFactory.create(dynamicBundle.button.colors.label),
                    fontSize = 14.sp,
                    lineHeight = 21.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily =
                    fontFamilyFactory.create(
                        fontRes = typography.title.font,
                        default = FontFamilyDefaults.roboto,
                    ),
                ),
            ),
            colors =
            Colors(
                logo = colorFactory.create(dynamicBundle.colors.icon),
                background = colorFactory.create(dynamicBundle.colors.background),
                divider = colorFactory.create(dynamicBundle.colors.divider),
            ),
            textStyles =
            TextStyles(
                title =
                TextStyle(
                    color = colorFactory.create(dynamicBundle.colors.text),
                    fontSize = 21.sp,
                    lineHeight = 28.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily =
                    fontFamilyFactory.create(
                        fontRes = typography.title.font,
                        default = FontFamilyDefaults.roboto,
                    ),
                ),
                subtitle =
                TextStyle(
                    color = colorFactory.create(dynamicBundle.colors.text),
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily =
                    fontFamilyFactory.create(
                        fontRes = typography.title.font,
                        default = FontFamilyDefaults.roboto,
                    ),
                ),
            ),
            logo = branding.icons.logo,
            gameItem =
            GameItemThemeData(
                textStyles =
                GameItemThemeData.TextStyles(
                    title =
                    TextStyle(
                        color = colorFactory.create(dynamicBundle.colors.text),
                        fontSize = 18.sp,
                        lineHeight = 21.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily =
                        fontFamilyFactory.create(
                            fontRes = typography.title.font,
                            default = FontFamilyDefaults.roboto,
                        ),
                    ),
                    subtitle =
                    TextStyle(
                        color = colorFactory.create(dynamicBundle.colors.text),
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily =
                        fontFamilyFactory.create(
                            fontRes = typography.body.font,
                            default = FontFamilyDefaults.roboto,
                        ),
                    ),
                ),
                premiumLabelRes = premiumLabels.gameListItem,
            ),
        )
    }
}
