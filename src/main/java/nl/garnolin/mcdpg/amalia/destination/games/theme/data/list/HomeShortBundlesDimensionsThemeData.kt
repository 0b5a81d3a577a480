/*
 * Holds the width fraction and horizontal padding for the short bundles list. The nested Factory
 * reads both from HomePageScreenSizeDimensionProvider on each create call.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.list

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

internal data class HomeShortBundlesDimensionsThemeData(
    val widthFraction: Float,
    val horizontalPaddingDp: Int,
) {

    internal class Factory(
        private val homePageScreenSizeDimensionProvider: HomePageScreenSizeDimensionProvider,
    ) {

        /**
         * Unlike the recently played dimensions, no last-item width flag is carried here.
         */
        fun create(): HomeShortBundlesDimensionsThemeData =
            HomeShortBundlesDimensionsThemeData(
                widthFraction = homePageScreenSizeDimensionProvider.widthFraction,
                horizontalPaddingDp = homePageScreenSizeDimensionProvider.horizontalPaddingDp,
            )
    }
}
