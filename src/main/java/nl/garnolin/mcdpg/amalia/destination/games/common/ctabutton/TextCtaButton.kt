/*
 * Turns a plain string label into an AnnotatedString, upper-cased when the theme asks for all
 * caps, and passes it to CtaButton without inline content.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

@Composable
internal fun TextCtaButton(
    text: String,
    buttonThemeData: ButtonThemeData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CtaButton(
        text =
            buildAnnotatedString {
                // CtaButton draws the text as given, so case is set here; under AllCaps "play now"
                // becomes "PLAY NOW".
                append(
                    when (buttonThemeData.capitalisation) {
                        ButtonThemeData.Capitalisation.AllCaps -> text.uppercase()
                        ButtonThemeData.Capitalisation.NoTransformation -> text
                    },
                )
            },
        modifier = modifier,
        onClick = onClick,
        buttonThemeData = buttonThemeData,
    )
}
