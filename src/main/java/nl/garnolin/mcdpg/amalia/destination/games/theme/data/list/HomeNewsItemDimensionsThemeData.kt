/*
 * Builds the News item dimensions from two provider values and two fixed constants, so only width
 * and padding can change with the provider while the height and gradient fraction stay the same.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.list

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

/**
 * Data class which contains a set of Dimensions which influence the layout of the “News” component.
 */
public data class HomeNewsItemDimensionsThemeData(
    val widthFraction: Float,
    val horizontalPaddingDp: Int,
    val heightDp: Int,
    val gradientOverlayFraction: Float
) {

    internal class Factory(
        private val homePageScreenSizeDimensionProvider: HomePageScreenSizeDimensionProvider
    ) {

        /**
         * Padding comes from horizontalPaddingCompensationDp, not from the horizontalPaddingDp
         * that the Featured and Playlists factories use.
         */
        fun create(): HomeNewsItemDimensionsThemeData = HomeNewsItemDimensionsThemeData(
            widthFraction = homePageScreenSizeDimensionProvider.widthFraction,
            horizontalPaddingDp = homePageScreenSizeDimensionProvider.horizontalPaddingCompensationDp,
            heightDp = NEWS_ITEM_HEIGHT_DP,
            gradientOverlayFraction = NEWS_ITEM_VERTICAL_GRADIENT_OVERLAY_FRACTION
        )
    }

    /**
     * These values are shared by every create call; for example, heightDp is always 215 whatever
     * the provider reports.
     */
    internal companion object {

        private const val NEWS_ITEM_HEIGHT_DP = 215
        private const val NEWS_ITEM_VERTICAL_GRADIENT_OVERLAY_FRACTION = 0.78f
    }
}
