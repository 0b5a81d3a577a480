/*
 * Fixed size sets for VideoIndicator: indicatorSize is the circle's diameter in dp, animationSize
 * is the extra pulse reach on each side, and iconSpacingStart is the icon's start padding in dp.
 */
package app.ui.components

import ui.theme.IndicatorDefaults

sealed class IndicatorSpec(
    val indicatorSize: Float,
    val animationSize: Float,
    val iconSize: IconSize,
    val iconSpacingStart: Float,
) {
    object Compact : IndicatorSpec(
        indicatorSize = IndicatorDefaults.compactIndicatorSize,
        animationSize = IndicatorDefaults.compactAnimationSize,
        iconSize = IconSize.Medium,
        iconSpacingStart = IndicatorDefaults.compactIconSpacingStart,
    )

    object Wide : IndicatorSpec(
        indicatorSize = IndicatorDefaults.wideIndicatorSize,
        animationSize = IndicatorDefaults.wideAnimationSize,
        iconSize = IconSize.Small,
        iconSpacingStart = IndicatorDefaults.wideIconSpacingStart,
    )
}
