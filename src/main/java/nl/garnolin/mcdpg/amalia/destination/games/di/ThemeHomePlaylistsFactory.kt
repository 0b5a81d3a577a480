package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomePlaylistsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

/**
 * Playlists take the home page screen-size provider directly, with no separate dimensions factory
 * in between.
 */
internal class ThemeHomePlaylistsFactory : (a_2, ParametersHolder) -> HomePlaylistsThemeData.Factory {

    override fun invoke(
        scope: a_2,
        parameters: ParametersHolder,
    ): HomePlaylistsThemeData.Factory = HomePlaylistsThemeData.Factory(scope.get<HomePageScreenSizeDimensionProvider>(HomePageScreenSizeDimensionProvider::class, null, null))
}
