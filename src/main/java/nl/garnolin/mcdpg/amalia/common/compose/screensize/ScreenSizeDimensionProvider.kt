package nl.garnolin.mcdpg.amalia.common.compose.screensize

import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory
import nl.garnolin.mcdpg.amalia.common.compose.screensize.orientation.Orientation

/**
 * The screen the SDK's pages lay out for: its size class and orientation, and the share of it
 * that content and dialogs take.
 */
interface ScreenSizeDimensionProvider {
    val isTablet: Boolean
    val currentScreenSize: ScreenSizeCategory
    val orientation: Orientation
    val contentWidthFraction: Float
    val dialogSizeFraction: Float
    val dialogCornerSize: Int
}
