package nl.garnolin.mcdpg.amalia.destination.games.theme.data.page

/**
 * Layout of the detail page: the fraction of the width that its content takes.
 */
public data class DetailPageThemeData(
    val dimensions: Dimensions,
) {
    public data class Dimensions(
        val widthFraction: Float,
    )

    internal class Factory(
        private val screenSizeDimensionProvider: DetailPageScreenSizeDimensionProvider,
    ) {
        fun create(): DetailPageThemeData = DetailPageThemeData(
            dimensions = Dimensions(widthFraction = screenSizeDimensionProvider.widthFraction),
        )
    }
}
