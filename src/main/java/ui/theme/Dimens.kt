package ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The design system's sizes, and the labels' fonts and text case. */
object Dimens {
    val iconSizeXxSmall = 12.dp
    val iconSizeXSmall = 16.dp
    val iconSizeSmall = 20.dp
    val iconSizeMedium = 24.dp
    val iconSizeLarge = 32.dp
    val iconSizeXLarge = 40.dp
    val iconSizeXxLarge = 48.dp

    val smallFontSize = 14.sp
    val smallLineHeight = 1.3f
    val xSmallFontSize = 12.sp
    val xSmallLineHeight = 1.3f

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
}
