/*
 * Builds the theme for the games dialog from the branding, typography, button, feedback and
 * palette config. Factory.create fills in everything in one expression. Branding and button colors
 * pass through ColorFactory, while title and message colors are read straight from the already
 * resolved ColorPalette. The dialog button is built inline from buttons.dialog.primary, using the
 * same mapping as the call-to-action buttons but its own text metrics.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.dialog

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.destination.games.MCDPGGamesDestinationThemes.GamesDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyDefaults
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.material.ColorPalette

data class DialogThemeData(
    val icons: Icons,
    val colors: Colors,
    val textStyles: TextStyles,
    val button: ButtonThemeData
) {

    /**
     * The logo color comes from the branding primary color, not from the palette.
     */
    data class Colors(
        val logo: Color
    )

    data class TextStyles(
        val title: TextStyle,
        val message: TextStyle
    )

    /**
     * Both values are copied unchanged from the config; logo may be null, but a feedback icon is
     * always required.
     */
    data class Icons(
        val logo: Int?,
        val feedback: Int
    )

    class Factory(
        private val colorFactory: ColorFactory,
        private val fontFamilyFactory: FontFamilyFactory
    ) {

        /**
         * The title uses the title font at 21sp over a 24sp line, and the message uses the body
         * font at 14sp over a 20sp line. Both fall back to Roboto and are centered. Only the
         * dialog primary button is read, so any other dialog button config is ignored here.
         */
        fun create(
            branding: GamesDestinationTheme.Branding,
            typography: GamesDestinationTheme.Typography,
            buttons: GamesDestinationTheme.Buttons,
            feedback: GamesDestinationTheme.Feedback,
            colors: ColorPalette
        ): DialogThemeData = DialogThemeData(
            icons = Icons(
                logo = branding.icons.logo,
                feedback = feedback.icons.feedback
            ),
            colors = Colors(
                logo = colorFactory.create(branding.colors.primary)
            ),
            textStyles = TextStyles(
                title = TextStyle(
                    color = colors.titleText,
                    fontSize = 21.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamilyFactory.create(typography.title.font, FontFamilyDefaults.roboto),
                    textAlign = TextAlign.Center
                ),
                message = TextStyle(
                    color = colors.bodyText,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamilyFactory.create(typography.body.font, FontFamilyDefaults.roboto),
                    textAlign = TextAlign.Center
                )
            ),
            button = ButtonThemeData(
                colors = ButtonThemeData.Colors(
                    background = colorFactory.create(buttons.dialog.primary.colors.background),
                    border = colorFactory.create(buttons.dialog.primary.colors.border),
                    label = colorFactory.create(buttons.dialog.primary.colors.label)
                ),
                capitalisation = when (buttons.dialog.primary.capitalisation) {
                    // This is the same exhaustive capitalisation mapping as in CtaThemeData. A new
                    // config value needs a branch in both places.
                    GamesDestinationTheme.Button.Capitalisation.AllCaps -> ButtonThemeData.Capitalisation.AllCaps
                    GamesDestinationTheme.Button.Capitalisation.NoTransform -> ButtonThemeData.Capitalisation.NoTransformation
                },
                cornerRadius = buttons.dialog.primary.cornerRadius,
                textStyle = TextStyle(
                    color = colorFactory.create(buttons.dialog.primary.colors.label),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = fontFamilyFactory.create(typography.body.font, FontFamilyDefaults.roboto),
                    textAlign = TextAlign.Center
                )
            )
        )
    }
}
