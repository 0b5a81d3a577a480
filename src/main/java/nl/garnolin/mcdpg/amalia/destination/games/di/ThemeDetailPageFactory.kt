package nl.garnolin.mcdpg.amalia.destination.games.di

import Di.a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageThemeData

/**
 * The detail page uses its own DetailPageScreenSizeDimensionProvider, not the home page provider
 * that the home rows take.
 */
internal class ThemeDetailPageFactory : (a_2, Ai.a_2) -> DetailPageThemeData.Factory {

    override fun invoke(
        scope: a_2,
        parameters: Ai.a_2,
    ): DetailPageThemeData.Factory = DetailPageThemeData.Factory(scope.b<DetailPageScreenSizeDimensionProvider>(DetailPageScreenSizeDimensionProvider::class, null, null))
}
