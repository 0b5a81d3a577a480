/*
 * Builds a HomeRecentlyPlayedDimensionsThemeData.Factory as a Koin definition function, supplying
 * the home-page-specific HomePageScreenSizeDimensionProvider resolved from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeRecentlyPlayedDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HomeRecentlyPlayedDimensionsThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, HomeRecentlyPlayedDimensionsThemeData.Factory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): HomeRecentlyPlayedDimensionsThemeData.Factory {
        // This resolves the home-page provider type, not the common ScreenSizeDimensionProvider
        // that the spotlight definition uses, so that type must be registered separately.
        return HomeRecentlyPlayedDimensionsThemeData.Factory(
            scope.get(clazz = HomePageScreenSizeDimensionProvider::class)
        )
    }
}
