package app.ui.components

import ui.theme.IndicatorDimens
import androidx.compose.ui.unit.Dp

/**
 * Fixed presets; values come from IndicatorDimens on first access.
 */
sealed class IndicatorSize(val height: Dp, val width: Dp) {
    data object Large : IndicatorSize(
        height = IndicatorDimens.largeHeight(),
        width = IndicatorDimens.largeWidth()
    )

    data object Medium : IndicatorSize(
        height = IndicatorDimens.mediumHeight(),
        width = IndicatorDimens.mediumWidth()
    )
}
