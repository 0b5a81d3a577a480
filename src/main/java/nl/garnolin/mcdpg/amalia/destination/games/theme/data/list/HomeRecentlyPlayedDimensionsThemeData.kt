/*
 * Copies the screen-size-dependent width fraction, horizontal padding and last-item width flag
 * from HomePageScreenSizeDimensionProvider into an immutable value for the recently played list.
 * The nested Factory keeps the provider and reads it again on each create call.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.list

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

internal data class HomeRecentlyPlayedDimensionsThemeData(
    val widthFraction: Float,
    val horizontalPaddingDp: Int,
    val isLastItemMaxWidth: Boolean,
) {

    internal class Factory(
        private val homePageScreenSizeDimensionProvider: HomePageScreenSizeDimensionProvider,
    ) {

        fun create(): HomeRecentlyPlayedDimensionsThemeData =
            HomeRecentlyPlayedDimensionsThemeData(
                widthFraction = homePageScreenSizeDimensionProvider.widthFraction,
                horizontalPaddingDp = homePageScreenSizeDimensionProvider.horizontalPaddingDp,
                isLastItemMaxWidth = homePageScreenSizeDimensionProvider.isSwimlaneLastItemMaxWidth,
            )
    }
}
