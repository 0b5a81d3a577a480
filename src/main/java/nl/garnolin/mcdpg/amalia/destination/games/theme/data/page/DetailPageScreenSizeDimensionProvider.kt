package nl.garnolin.mcdpg.amalia.destination.games.theme.data.page

import nl.garnolin.mcdpg.amalia.common.compose.screensize.ScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory

/**
 * Detail page dimensions: the whole width on phones (Small), the content width fraction on larger
 * screens.
 */
public class DetailPageScreenSizeDimensionProvider(
    private val screenSizeDimensionProvider: ScreenSizeDimensionProvider,
) {
    val widthFraction: Float
        get() = when (screenSizeDimensionProvider.currentScreenSize) {
            ScreenSizeCategory.Small -> 1f
            else -> screenSizeDimensionProvider.contentWidthFraction
        }
}
