package nl.garnolin.mcdpg.amalia.destination.games.di

import Di.a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeNewsItemDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

/**
 * Takes HomePageScreenSizeDimensionProvider, the provider type shared with the featured-row
 * dimensions and the playlists row.
 */
internal class ThemeHomeNewsItemDimensionsFactory : (a_2, Ai.a_2) -> HomeNewsItemDimensionsThemeData.Factory {

    override fun invoke(
        scope: a_2,
        parameters: Ai.a_2,
    ): HomeNewsItemDimensionsThemeData.Factory = HomeNewsItemDimensionsThemeData.Factory(scope.b<HomePageScreenSizeDimensionProvider>(HomePageScreenSizeDimensionProvider::class, null, null))
}
