/*
 * Koin definition that assembles a HomeNewsItemsThemeData.Factory from three scope lookups: a
 * FontFamilyFactory, a ColorFactory and a HomeNewsItemDimensionsThemeData.Factory.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeNewsItemDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeNewsItemsThemeData

internal class ThemeHomeNewsItemsFactory : (Scope, ParametersHolder) -> HomeNewsItemsThemeData.Factory {

    /**
     * Arguments resolve in the order written: font family, then color, then dimensions. The
     * dimensions lookup can cascade into the home-page screen size provider, and a failure at any
     * step makes Koin throw before the factory is built.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): HomeNewsItemsThemeData.Factory = HomeNewsItemsThemeData.Factory(
        fontFamilyFactory = scope.get<FontFamilyFactory>(FontFamilyFactory::class, null, null),
        colorFactory = scope.get<ColorFactory>(ColorFactory::class, null, null),
        dimensionsFactory = scope.get<HomeNewsItemDimensionsThemeData.Factory>(HomeNewsItemDimensionsThemeData.Factory::class, null, null),
    )
}
