/*
 * Koin definition that builds a BundlePageThemeData.Factory from the
 * BundlePageScreenSizeDimensionProvider found in the calling scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageThemeData

internal class ThemeBundlePageFactory : (Scope, ParametersHolder) -> BundlePageThemeData.Factory {

    /**
     * The provider is resolved with no qualifier and no parameters; if the scope has no such
     * definition, Koin throws and no factory is made.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): BundlePageThemeData.Factory = BundlePageThemeData.Factory(scope.get<BundlePageScreenSizeDimensionProvider>(BundlePageScreenSizeDimensionProvider::class, null, null))
}
