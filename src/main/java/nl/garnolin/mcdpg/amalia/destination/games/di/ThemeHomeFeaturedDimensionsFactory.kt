/*
 * Koin definition that builds a HomeFeaturedDimensionsThemeData.Factory from the
 * HomePageScreenSizeDimensionProvider in the calling scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeFeaturedDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

internal class ThemeHomeFeaturedDimensionsFactory : (Scope, ParametersHolder) -> HomeFeaturedDimensionsThemeData.Factory {

    /**
     * ThemeHomeNewsItemDimensionsFactory and ThemeHomePlaylistsFactory resolve the same provider
     * type, also unqualified, so one unqualified registration of it serves all three.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): HomeFeaturedDimensionsThemeData.Factory = HomeFeaturedDimensionsThemeData.Factory(scope.get<HomePageScreenSizeDimensionProvider>(HomePageScreenSizeDimensionProvider::class, null, null))
}
