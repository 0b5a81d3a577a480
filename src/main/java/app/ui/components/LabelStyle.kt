/*
 * Holds the small and large label size presets, each reading its text size and padding from
 * Dimens.
 */
package app.ui.components

import ui.theme.Dimens
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Label also derives its line height from textSize.
 */
sealed class LabelStyle(
    val textSize: TextUnit,
    val horizontalPadding: Dp,
    val verticalPadding: Dp
) {
    object SmallLabelStyle : LabelStyle(
        textSize = Dimens.labelSmallTextSize(),
        horizontalPadding = Dimens.labelSmallHorizontalPadding(),
        verticalPadding = Dimens.labelSmallVerticalPadding()
    )

    object LargeLabelStyle : LabelStyle(
        textSize = Dimens.labelLargeTextSize(),
        horizontalPadding = Dimens.labelLargeHorizontalPadding(),
        verticalPadding = Dimens.labelLargeVerticalPadding()
    )
}
