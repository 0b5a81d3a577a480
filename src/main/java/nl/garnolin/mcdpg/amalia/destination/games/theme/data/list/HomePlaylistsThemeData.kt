package nl.garnolin.mcdpg.amalia.destination.games.theme.data.list

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

/**
 * Data class which contains a set of attributes which are used in case
 * there’s a need to customize the design and layout of the Home page Playlists feature component.
 */
public data class HomePlaylistsThemeData(
    val dimensions: HomePlaylistsThemeData.Dimensions
) {

    public data class Dimensions(
        val widthFraction: Float,
        val horizontalPaddingDp: Int
    )

    internal class Factory(
        private val homePageScreenSizeDimensionProvider: HomePageScreenSizeDimensionProvider
    ) {

        /**
         * Uses the same provider values for width fraction and horizontal padding as Featured.
         * This keeps both components matched as the screen size changes.
         */
        fun create(): HomePlaylistsThemeData {
            return HomePlaylistsThemeData(
                dimensions = Dimensions(
                    widthFraction = homePageScreenSizeDimensionProvider.widthFraction,
                    horizontalPaddingDp = homePageScreenSizeDimensionProvider.horizontalPaddingDp
                )
            )
        }
    }
}
