package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageThemeData

/**
 * The bundle page likewise has its own screen-size provider type, separate from the home and
 * detail page providers.
 */
internal class ThemeBundlePageFactory : (a_2, ParametersHolder) -> BundlePageThemeData.Factory {

    override fun invoke(
        scope: a_2,
        parameters: ParametersHolder,
    ): BundlePageThemeData.Factory = BundlePageThemeData.Factory(scope.get<BundlePageScreenSizeDimensionProvider>(BundlePageScreenSizeDimensionProvider::class, null, null))
}
