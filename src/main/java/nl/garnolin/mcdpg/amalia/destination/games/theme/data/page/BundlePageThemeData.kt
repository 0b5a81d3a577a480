package nl.garnolin.mcdpg.amalia.destination.games.theme.data.page

/**
 * Layout of the bundle page: the fraction of the width that its content takes.
 */
public data class BundlePageThemeData(
    val dimensions: Dimensions,
) {
    public data class Dimensions(
        val widthFraction: Float,
    )

    internal class Factory(
        private val screenSizeDimensionProvider: BundlePageScreenSizeDimensionProvider,
    ) {
        fun create(): BundlePageThemeData = BundlePageThemeData(
            dimensions = Dimensions(widthFraction = screenSizeDimensionProvider.widthFraction),
        )
    }
}
