/*
 * Draws one line of text inside a centered box. The box's background, the text color and the font
 * come from a LabelAppearance, and the text size and padding come from a LabelStyle.
 */
package app.ui.components

import ui.theme.Dimens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import ui.util.AppFonts
import ui.util.applyTextCase

/**
 * Single-line label on a colored background.
 **/
@Composable
fun Label(
    modifier: Modifier = Modifier,
    text: String,
    region: Region2? = null,
    appearance: LabelAppearance = LabelAppearance.RegionAppearance,
    style: LabelStyle = LabelStyle.SmallLabelStyle
) {
    // The background uses regionBackgroundColor only when region is Region2.REGION. A null region
    // or any other value falls back to backgroundColor.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .background(
                colorResource(
                    if (region == Region2.REGION) appearance.regionBackgroundColor else appearance.backgroundColor
                )
            )
    ) {
        // The appearance holds color resource ids and font strings, and these lines turn them into
        // Compose values.
        val textColor = colorResource(appearance.textColor)
        val fontFamily = AppFonts.fontFamily(appearance.fontFamily)
        val fontWeight = AppFonts.fontWeight(appearance.fontWeight)
        // Line height is the text size scaled by a shared factor
        val lineHeight = style.textSize.times(Dimens.labelLineHeightMultiplier())

        // softWrap off and maxLines 1 keep the label on a single line. Text wider than the space
        // left inside the padding ends in an ellipsis instead of wrapping.
        Text(
            text = text.applyTextCase(Dimens.labelTextCase()),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            modifier = Modifier.padding(
                horizontal = style.horizontalPadding,
                vertical = style.verticalPadding
            ),
            style = TextStyle(
                color = textColor,
                fontSize = style.textSize,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                lineHeight = lineHeight
            )
        )
    }
}
