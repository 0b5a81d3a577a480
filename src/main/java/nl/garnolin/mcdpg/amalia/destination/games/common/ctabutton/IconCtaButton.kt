package nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.destination.games.common.inline.InlineIconTextFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

/**
 * Helper version of [CtaButton] that shows an icon inline with the label using a simplified API.
 *
 * A [text] label and an [icon] are given as content.
 * Additionally, buttonThemeData and a click callback should be provided; modifier and icon size are optional.
 *
 * Inline content (icons) are rendered using an icon size of 20sp by default, but can be overriden with [iconSize].
 *
 * @param text The text displayed inside the button.
 * @param icon The [ImageVector] to be displayed inline with the text.
 * @param buttonThemeData Styling configuration for the button (label color, colors, border, corner radius, etc.).
 * @param onClick Callback when the button is clicked.
 * @param modifier Optional [Modifier] to customize layout or positioning.
 * @param iconSize Optional icon size.
 */

@Composable
internal fun IconCtaButton(
    text: String,
    icon: ImageVector,
    buttonThemeData: ButtonThemeData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconSize: TextUnit = 20.sp,
) {
    // Capitalisation is applied before the label is handed to the factory, so the text ends up
    // next to the icon already transformed. The icon is tinted with the theme's label color.
    val inlineIconText =
        InlineIconTextFactory.create(
            when (buttonThemeData.capitalisation) {
                // uppercase() is locale-invariant, so "play" always becomes "PLAY", whatever the
                // device language.
                ButtonThemeData.Capitalisation.AllCaps -> text.uppercase()
                ButtonThemeData.Capitalisation.NoTransformation -> text
            },
            icon,
            buttonThemeData.colors.label,
            iconSize,
        )
    // Text and inlineContent must come from the same factory result, or the placeholder keys will
    // not line up.
    CtaButton(
        modifier = modifier,
        onClick = onClick,
        buttonThemeData = buttonThemeData,
        text = inlineIconText.text,
        inlineContent = inlineIconText.inlineContent,
    )
}
