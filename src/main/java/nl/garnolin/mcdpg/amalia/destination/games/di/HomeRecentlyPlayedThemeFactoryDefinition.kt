package nl.garnolin.mcdpg.amalia.destination.games.di

import Di.a_2
import kotlin.jvm.internal.Lambda
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeRecentlyPlayedDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeRecentlyPlayedThemeData
import yh.p_2

class HomeRecentlyPlayedThemeFactoryDefinition : Lambda<Any>(2), p_2<a_2, Ai.a_2, Any> {
    override fun invoke(factory: a_2, parameters: Ai.a_2): Any {
        // The cast throws ClassCastException when the lookup yields another type, so the Factory
        // is never built with a wrong dependency.
        return HomeRecentlyPlayedThemeData.Factory(
            factory.b(
                HomeRecentlyPlayedDimensionsThemeData.Factory::class,
                null,
                null,
            ) as HomeRecentlyPlayedDimensionsThemeData.Factory,
        )
    }
}
