/*
 * Koin definition that builds a HomePlaylistsThemeData.Factory directly from the
 * HomePageScreenSizeDimensionProvider in the calling scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomePlaylistsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider

internal class ThemeHomePlaylistsFactory : (Scope, ParametersHolder) -> HomePlaylistsThemeData.Factory {

    /**
     * Unlike the featured and news-item lists, no separate dimensions factory sits between the
     * provider and this factory; the provider goes straight to the constructor.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): HomePlaylistsThemeData.Factory = HomePlaylistsThemeData.Factory(scope.get<HomePageScreenSizeDimensionProvider>(HomePageScreenSizeDimensionProvider::class, null, null))
}
