/*
 * Koin definition for HomeShortBundlesThemeData.Factory, which takes a
 * HomeShortBundlesDimensionsThemeData.Factory resolved from the calling scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeShortBundlesDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeShortBundlesThemeData

internal class ThemeHomeShortBundlesFactory : (Scope, ParametersHolder) -> HomeShortBundlesThemeData.Factory {

    /**
     * The dimensions factory is looked up by type with no qualifier or parameters; without a
     * definition for it, Koin throws and this factory is not created.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): HomeShortBundlesThemeData.Factory = HomeShortBundlesThemeData.Factory(
        dimensionsFactory = scope.get<HomeShortBundlesDimensionsThemeData.Factory>(HomeShortBundlesDimensionsThemeData.Factory::class, null, null),
    )
}
