package nl.garnolin.mcdpg.amalia.destination.games.di

import Di.a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomePlaylistsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

/**
 * Playlists take the home page screen-size provider directly, with no separate dimensions factory
 * in between.
 */
internal class ThemeHomePlaylistsFactory : (a_2, Ai.a_2) -> HomePlaylistsThemeData.Factory {

    override fun invoke(
        scope: a_2,
        parameters: Ai.a_2,
    ): HomePlaylistsThemeData.Factory = HomePlaylistsThemeData.Factory(scope.b<HomePageScreenSizeDimensionProvider>(HomePageScreenSizeDimensionProvider::class, null, null))
}
