/*
 * Draws a compact count badge: a tinted comments icon on a coloured row, followed by the number
 * when it is positive. CounterSize supplies the padding, icon size and text size. CounterTokens
 * and ThemeColors supply the spacing, font and colours.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import ui.theme.CounterTokens
import ui.theme.ThemeColors
import ui.theme.ThemeStrings
import ui.util.AppFonts

/**
 * A count of zero or below shows only the icon. The caller's modifier comes first in the chain, so
 * any size it sets bounds the whole badge, background included.
 */
@Composable
fun Counter(
    modifier: Modifier = Modifier,
    count: Int,
    counterSize: CounterSize
) {

    // Background comes before padding in the chain, so the colour fills the padded area as well.
    // Swapping the two would leave the padding uncoloured.
    Row(
        modifier = modifier
            .background(color = colorResource(ThemeColors.counterBackground))
            .padding(
                horizontal = counterSize.horizontalPadding,
                vertical = counterSize.verticalPadding
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TypeIcon(
            type = IconType.Comments,
            iconSize = counterSize.iconSize,
            contentDescription = stringResource(ThemeStrings.counterIconDescription),
            tint = colorResource(ThemeColors.counterIcon)
        )

        // The spacer and the text are added together, so a hidden count leaves no gap after the
        // icon.
        if (count > 0) {
            Spacer(modifier = Modifier.width(CounterTokens.spacing))

            // Line height scales with textSize. For example, 12 sp times a multiplier of 1.5 gives
            // 18 sp. In a narrow row, long numbers are cut to one line with an ellipsis.
            Text(
                text = "$count",
                color = colorResource(ThemeColors.counterText),
                fontSize = counterSize.textSize,
                fontFamily = AppFonts.fontFamily(CounterTokens.fontFamily),
                fontWeight = AppFonts.fontWeight(CounterTokens.fontWeight),
                lineHeight = counterSize.textSize * CounterTokens.lineHeightMultiplier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
