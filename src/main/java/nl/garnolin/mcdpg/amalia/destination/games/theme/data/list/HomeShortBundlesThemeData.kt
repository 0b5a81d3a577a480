package nl.garnolin.mcdpg.amalia.destination.games.theme.data.list

/**
 * Layout of the home page's short bundles (game bundles) component.
 */
internal data class HomeShortBundlesThemeData(
    val dimensions: HomeShortBundlesDimensionsThemeData,
) {
    internal class Factory(
        private val dimensionsFactory: HomeShortBundlesDimensionsThemeData.Factory,
    ) {
        fun create(): HomeShortBundlesThemeData = HomeShortBundlesThemeData(dimensions = dimensionsFactory.create())
    }
}
