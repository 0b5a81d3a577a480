/*
 * Koin definition that builds a DetailPageThemeData.Factory around the
 * DetailPageScreenSizeDimensionProvider taken from the calling scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageThemeData

internal class ThemeDetailPageFactory : (Scope, ParametersHolder) -> DetailPageThemeData.Factory {

    /**
     * The provider is the only dependency; a missing definition for it makes the lookup throw, so
     * no DetailPageThemeData.Factory is created.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): DetailPageThemeData.Factory = DetailPageThemeData.Factory(scope.get<DetailPageScreenSizeDimensionProvider>(DetailPageScreenSizeDimensionProvider::class, null, null))
}
