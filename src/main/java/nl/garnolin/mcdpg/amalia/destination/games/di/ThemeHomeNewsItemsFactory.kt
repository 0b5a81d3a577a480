package nl.garnolin.mcdpg.amalia.destination.games.di

import Di.a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeNewsItemDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeNewsItemsThemeData

/**
 * News items need fonts and colours as well as dimensions, so this pulls three factories. The
 * featured and short-bundle rows take a dimensions factory only.
 */
internal class ThemeHomeNewsItemsFactory : (a_2, Ai.a_2) -> HomeNewsItemsThemeData.Factory {

    override fun invoke(
        scope: a_2,
        parameters: Ai.a_2,
    ): HomeNewsItemsThemeData.Factory = HomeNewsItemsThemeData.Factory(
        fontFamilyFactory = scope.b<FontFamilyFactory>(FontFamilyFactory::class, null, null),
        colorFactory = scope.b<ColorFactory>(ColorFactory::class, null, null),
        dimensionsFactory = scope.b<HomeNewsItemDimensionsThemeData.Factory>(HomeNewsItemDimensionsThemeData.Factory::class, null, null),
    )
}
