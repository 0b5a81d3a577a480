package nl.garnolin.mcdpg.amalia.destination.games.di

import Di.a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeFeaturedDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

/**
 * Wires the featured-row dimensions to HomePageScreenSizeDimensionProvider, the same provider type
 * that news item dimensions and playlists take.
 */
internal class ThemeHomeFeaturedDimensionsFactory : (a_2, Ai.a_2) -> HomeFeaturedDimensionsThemeData.Factory {

    override fun invoke(
        scope: a_2,
        parameters: Ai.a_2,
    ): HomeFeaturedDimensionsThemeData.Factory = HomeFeaturedDimensionsThemeData.Factory(scope.b<HomePageScreenSizeDimensionProvider>(HomePageScreenSizeDimensionProvider::class, null, null))
}
