/*
 * Holds shared sizes: icon sizes from 12 to 48dp, the small and extra-small text sizes with their
 * line height factors, label styles returned by functions, and the standard teaser's paddings and
 * type. ComponentTokens reads the text sizes, so changing them also changes the list teaser.
 */
package ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The design system's sizes, and the labels' fonts and text case. */
object Dimens {
    /**
     * Steps of 4dp from 12 to 24, then of 8dp up to 48.
     */
    val iconSizeXxSmall = 12.dp
    val iconSizeXSmall = 16.dp
    val iconSizeSmall = 20.dp
    val iconSizeMedium = 24.dp
    val iconSizeLarge = 32.dp
    val iconSizeXLarge = 40.dp
    val iconSizeXxLarge = 48.dp

    val smallFontSize = 14.sp
    /**
     * A factor, not sp: 14sp × 1.3 = 18.2sp.
     */
    val smallLineHeight = 1.3f
    val xSmallFontSize = 12.sp
    val xSmallLineHeight = 1.3f

    /**
     * Each call returns the same fixed value. A small label is 11sp text with 4 × 2dp padding, a
     * large one is 14sp with 8 × 4dp.
     */
    fun labelSmallTextSize() = 11.sp
    fun labelSmallHorizontalPadding() = 4.dp
    fun labelSmallVerticalPadding() = 2.dp
    fun labelLargeTextSize() = 14.sp
    fun labelLargeHorizontalPadding() = 8.dp
    fun labelLargeVerticalPadding() = 4.dp
    fun labelDefaultFontFamily() = "Roboto"
    fun labelDefaultFontWeight() = "Bold"
    fun labelRegionFontFamily() = "Flama Semicondensed"
    fun labelRegionFontWeight() = "Bold"
    fun labelLineHeightMultiplier() = 1.2f
    fun labelTextCase() = "uppercase"

    // The standard teaser: its image's indicators and label, its text block and divider.
    val liveIndicatorHorizontalPadding = 8.dp
    val liveIndicatorVerticalPadding = 8.dp
    val premiumIndicatorHorizontalPadding = 8.dp
    val premiumIndicatorVerticalPadding = 8.dp
    /**
     * Zero padding places the label flush with its anchor.
     */
    val labelHorizontalPadding = 0.dp
    val labelVerticalPadding = 0.dp
    val contentHorizontalPadding = 10.dp
    val contentVerticalPadding = 8.dp
    const val titleFontFamily = "Roboto"
    const val titleFontWeight = "Normal"
    const val titleBoldFontFamily = "Flama Semicondensed"
    const val titleBoldFontWeight = "Bold"
    const val titleTextCase = "none"
    val titleBottomPadding = 4.dp
    const val authorTextCase = "none"
    /**
     * Refers to a property declared above; object properties are initialised in order, so the
     * referenced one must stay above this line.
     */
    val authorFontSize = xSmallFontSize
    const val authorFontFamily = "Roboto"
    const val authorFontWeight = "Bold"
    val authorLineHeight = xSmallLineHeight
    /**
     * Read from DividerTokens, so both dividers stay at the same thickness.
     */
    val dividerThickness = DividerTokens.thickness
}
