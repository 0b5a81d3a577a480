package nl.garnolin.mcdpg.amalia.destination.games.theme.data.page

import nl.garnolin.mcdpg.amalia.common.compose.screensize.ScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory

/**
 * Home page dimensions for the current screen size: phones (Small) use the whole width with the
 * last swimlane item as wide as the others; larger screens use the content width fraction and
 * wider padding.
 */
public class HomePageScreenSizeDimensionProvider(
    private val screenSizeDimensionProvider: ScreenSizeDimensionProvider,
) {
    private val isSmall: Boolean
        get() = screenSizeDimensionProvider.currentScreenSize == ScreenSizeCategory.Small

    val widthFraction: Float
        get() = if (isSmall) 1f else screenSizeDimensionProvider.contentWidthFraction

    val horizontalPaddingDp: Int
        get() = if (isSmall) 16 else 24

    /** Padding of rows whose items bring half of their own spacing. */
    val horizontalPaddingCompensationDp: Int
        get() = horizontalPaddingDp / 2

    val isSwimlaneLastItemMaxWidth: Boolean
        get() = isSmall
}
