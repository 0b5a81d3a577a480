/*
 * Defines the two color and font sets that Label can use. Colors are resource ids from
 * ThemeColors, and font names are strings from Dimens.
 */
package app.ui.components

import ui.theme.Dimens
import ui.theme.ThemeColors

/**
 * fontFamily and fontWeight are keys that Label resolves through AppFonts.
 */
sealed class LabelAppearance(
    val backgroundColor: Int,
    val regionBackgroundColor: Int,
    val textColor: Int,
    val fontFamily: String,
    val fontWeight: String
) {
    /**
     * Both backgrounds are the same resource, so Label's region argument makes no visible
     * difference here.
     */
    object DefaultAppearance : LabelAppearance(
        backgroundColor = ThemeColors.labelDefaultBackground,
        regionBackgroundColor = ThemeColors.labelDefaultBackground,
        textColor = ThemeColors.labelDefaultText,
        fontFamily = Dimens.labelDefaultFontFamily(),
        fontWeight = Dimens.labelDefaultFontWeight()
    )

    object RegionAppearance : LabelAppearance(
        backgroundColor = ThemeColors.labelBackground,
        regionBackgroundColor = ThemeColors.labelRegionBackground,
        textColor = ThemeColors.labelText,
        fontFamily = Dimens.labelRegionFontFamily(),
        fontWeight = Dimens.labelRegionFontWeight()
    )
}
