package nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

/**
 * Composable that displays a Call-to-Action (CTA) button with styling based on provided theme data.
 *
 * This button supports an annotated text label, click handling, custom modifiers,
 * and inline content via a map for advanced rendering features like embedded icons.
 * The button's colors, border, shape, and text styling are driven by [ButtonThemeData].
 *
 * @param text The CTA button's label, as an [AnnotatedString]. Supports inline content.
 * @param onClick Invoked when the button is clicked.
 * @param modifier Optional [Modifier] to be applied to the button.
 * @param inlineContent Optional map mapping unique keys to [InlineTextContent]s, which are used to render
 * inline content like icons inside the label text. Inline content is passed to the label's text.
 * @param buttonThemeData Theming information that defines the button's background, border, shape, and text style.
 */
@Composable
internal fun CtaButton(
    text: AnnotatedString,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    buttonThemeData: ButtonThemeData,
) {
    // Only the container color is overridden, so content and disabled colors keep the Material3
    // defaults. The border is always 1dp wide, and only its color comes from the theme.
    // cornerRadius is read as a plain number of dp.
    Button(
        onClick = onClick,
        modifier = modifier,
        colors =
            ButtonDefaults.buttonColors(
                containerColor = buttonThemeData.colors.background,
            ),
        border =
            BorderStroke(
                width = 1.dp,
                color = buttonThemeData.colors.border,
            ),
        shape = RoundedCornerShape(buttonThemeData.cornerRadius.dp),
    ) {
        // The label color comes from textStyle when it sets one, and from the button's content
        // color otherwise. An inlineContent entry is drawn only where the text has a placeholder
        // with the same key.
        Text(
            text = text,
            style = buttonThemeData.textStyle,
            inlineContent = inlineContent,
        )
    }
}
