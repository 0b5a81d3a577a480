package nl.garnolin.mcdpg.amalia.destination.games.di

import Di.a_2
import kotlin.jvm.internal.Lambda
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeShortBundlesDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider
import yh.p_2

/**
 * The 2 passed to Lambda is the arity; it must match the two parameters of invoke.
 */
class HomeShortBundlesThemeFactoryDefinition : Lambda<Any>(2), p_2<a_2, Ai.a_2, Any> {
    override fun invoke(factory: a_2, parameters: Ai.a_2): Any {
        // A lookup result of another type throws here before construction.
        return HomeShortBundlesDimensionsThemeData.Factory(
            factory.b(
                HomePageScreenSizeDimensionProvider::class,
                null,
                null,
            ) as HomePageScreenSizeDimensionProvider,
        )
    }
}
