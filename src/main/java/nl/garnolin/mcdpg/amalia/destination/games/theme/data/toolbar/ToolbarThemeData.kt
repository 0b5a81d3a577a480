/*
 * Assembles the toolbar's Compose styling from four theme sections. Branding supplies the logo,
 * typography the title font, toolbar its colors and navigation icon, and feedback its icon. One
 * Factory.create call resolves colors through ColorFactory and the font through FontFamilyFactory,
 * then packs the results into the nested TextStyles, Colors and Icons holders. No state is kept
 * between calls.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.toolbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory

internal data class ToolbarThemeData(
    val textStyles: TextStyles,
    val colors: Colors,
    val icons: Icons
) {

    data class Colors(
        val background: Color,
        val icon: Color,
        val logo: Color
    )

    /**
     * These Int values pass through from the theme unchanged. The logo is null when branding gives
     * none, while navigation and feedback are always set.
     */
    data class Icons(
        val logo: Int?,
        val navigation: Int,
        val feedback: Int
    )

    data class TextStyles(
        val title: TextStyle
    )

    class Factory(
        private val fontFamilyFactory: FontFamilyFactory,
        private val colorFactory: ColorFactory
    ) {

        fun create(
            branding: MCDPGGamesDestinationThemes.GamesDestinationTheme.Branding,
            typography: MCDPGGamesDestinationThemes.GamesDestinationTheme.Typography,
            toolbar: MCDPGGamesDestinationThemes.GamesDestinationTheme.Toolbar,
            feedback: MCDPGGamesDestinationThemes.GamesDestinationTheme.Feedback
        ): ToolbarThemeData {
            // The title text is fixed at 22sp bold with a 24sp line height. The theme decides only
            // its color and font family, with roboto from FontFamilyDefaults passed alongside the
            // title font.
            val textStyles =
                TextStyles(
                    title = TextStyle(
                        color = colorFactory.create(toolbar.colors.title),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp,
                        fontFamily = fontFamilyFactory.create(typography.title.font, FontFamilyDefaults.roboto)
                    )
                )
            val colors =
                Colors(
                    background = colorFactory.create(toolbar.colors.background),
                    icon = colorFactory.create(toolbar.colors.icon),
                    logo = colorFactory.create(toolbar.colors.icon)
                )
            val icons = Icons(
                logo = branding.icons.logo,
                navigation = toolbar.icons.navigation,
                feedback = feedback.icons.feedback
            )
            return ToolbarThemeData(
                textStyles = textStyles,
                colors = colors,
                icons = icons
            )
        }
    }
}
