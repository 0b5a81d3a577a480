/*
 * Turns the values held by a HomePageScreenSizeDimensionProvider into an immutable
 * HomeFeaturedDimensionsThemeData. The Factory copies three provider properties straight across,
 * so the Featured layout shares its width fraction and padding with any other component that reads
 * the same provider.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.list

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

/**
 * Data class which contains a set of Dimensions which influence the layout of the “Featured” Feature Component.
 */
public data class HomeFeaturedDimensionsThemeData(
    val widthFraction: Float,
    val horizontalPaddingDp: Int,
    val isLastItemMaxWidth: Boolean
) {

    internal class Factory(
        private val homePageScreenSizeDimensionProvider: HomePageScreenSizeDimensionProvider
    ) {

        /**
         * Reads the provider on each call, so the result holds the provider's values at that
         * moment; isLastItemMaxWidth is taken from the provider's swimlane flag.
         */
        fun create(): HomeFeaturedDimensionsThemeData = HomeFeaturedDimensionsThemeData(
            widthFraction = homePageScreenSizeDimensionProvider.widthFraction,
            horizontalPaddingDp = homePageScreenSizeDimensionProvider.horizontalPaddingDp,
            isLastItemMaxWidth = homePageScreenSizeDimensionProvider.isSwimlaneLastItemMaxWidth,
        )
    }
}
