package nl.garnolin.mcdpg.amalia.destination.games.di

import Di.a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageThemeData

/**
 * The bundle page likewise has its own screen-size provider type, separate from the home and
 * detail page providers.
 */
internal class ThemeBundlePageFactory : (a_2, Ai.a_2) -> BundlePageThemeData.Factory {

    override fun invoke(
        scope: a_2,
        parameters: Ai.a_2,
    ): BundlePageThemeData.Factory = BundlePageThemeData.Factory(scope.b<BundlePageScreenSizeDimensionProvider>(BundlePageScreenSizeDimensionProvider::class, null, null))
}
