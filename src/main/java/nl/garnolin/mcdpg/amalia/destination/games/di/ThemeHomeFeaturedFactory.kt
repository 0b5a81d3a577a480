/*
 * Koin definition for HomeFeaturedThemeData.Factory, whose only dependency is a
 * HomeFeaturedDimensionsThemeData.Factory resolved from the calling scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeFeaturedDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeFeaturedThemeData

internal class ThemeHomeFeaturedFactory : (Scope, ParametersHolder) -> HomeFeaturedThemeData.Factory {

    /**
     * Resolving the dimensions factory may itself run a definition such as
     * ThemeHomeFeaturedDimensionsFactory. In that case this call also needs a
     * HomePageScreenSizeDimensionProvider to be resolvable.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): HomeFeaturedThemeData.Factory = HomeFeaturedThemeData.Factory(
        dimensionsFactory = scope.get<HomeFeaturedDimensionsThemeData.Factory>(HomeFeaturedDimensionsThemeData.Factory::class, null, null),
    )
}
