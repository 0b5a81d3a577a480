/*
 * Holds only the Featured component's dimensions, which its Factory builds through a dimensions
 * factory.
 */
package nl.garnolin.mcdpg.amalia.destination.games.theme.data.list

/**
 * Layout of the home page's Featured component.
 */
public data class HomeFeaturedThemeData(
    val dimensions: HomeFeaturedDimensionsThemeData,
) {
    /**
     * Internal, so only this module builds it.
     */
    internal class Factory(
        private val dimensionsFactory: HomeFeaturedDimensionsThemeData.Factory,
    ) {
        /**
         * Takes no theme input, so the dimensions come entirely from dimensionsFactory.
         */
        fun create(): HomeFeaturedThemeData = HomeFeaturedThemeData(dimensions = dimensionsFactory.create())
    }
}
