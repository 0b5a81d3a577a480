/*
 * Defines three indicator sizes, each pairing a height and a width taken from IndicatorSizeTokens.
 */
package app.ui.components

import androidx.compose.ui.unit.Dp
import ui.theme.IndicatorSizeTokens

/**
 * Callers read height and width directly; no other behaviour lives here.
 */
sealed class IndicatorSize(val height: Dp, val width: Dp) {
    data object Medium : IndicatorSize(height = IndicatorSizeTokens.MEDIUM_HEIGHT, width = IndicatorSizeTokens.MEDIUM_WIDTH)
    data object Large : IndicatorSize(height = IndicatorSizeTokens.LARGE_HEIGHT, width = IndicatorSizeTokens.LARGE_WIDTH)
    data object Small : IndicatorSize(height = IndicatorSizeTokens.SMALL_HEIGHT, width = IndicatorSizeTokens.SMALL_WIDTH)
}
