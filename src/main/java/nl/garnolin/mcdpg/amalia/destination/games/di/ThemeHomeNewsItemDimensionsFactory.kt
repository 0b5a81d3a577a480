/*
 * Koin definition that builds a HomeNewsItemDimensionsThemeData.Factory from the
 * HomePageScreenSizeDimensionProvider in the calling scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeNewsItemDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

internal class ThemeHomeNewsItemDimensionsFactory : (Scope, ParametersHolder) -> HomeNewsItemDimensionsThemeData.Factory {

    /**
     * The lookup uses no qualifier and no parameters. If no provider is registered, Koin throws
     * here, and that also fails ThemeHomeNewsItemsFactory whenever it resolves this factory.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): HomeNewsItemDimensionsThemeData.Factory = HomeNewsItemDimensionsThemeData.Factory(scope.get<HomePageScreenSizeDimensionProvider>(HomePageScreenSizeDimensionProvider::class, null, null))
}
