package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeFeaturedDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

/**
 * Wires the featured-row dimensions to HomePageScreenSizeDimensionProvider, the same provider type
 * that news item dimensions and playlists take.
 */
internal class ThemeHomeFeaturedDimensionsFactory : (a_2, ParametersHolder) -> HomeFeaturedDimensionsThemeData.Factory {

    override fun invoke(
        scope: a_2,
        parameters: ParametersHolder,
    ): HomeFeaturedDimensionsThemeData.Factory = HomeFeaturedDimensionsThemeData.Factory(scope.get<HomePageScreenSizeDimensionProvider>(HomePageScreenSizeDimensionProvider::class, null, null))
}
