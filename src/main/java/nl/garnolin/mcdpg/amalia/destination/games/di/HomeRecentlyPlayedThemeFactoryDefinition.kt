/*
 * Builds a HomeRecentlyPlayedThemeData.Factory as a Koin definition body, taking its one
 * dependency, the dimensions factory, from the resolving scope each time the definition runs.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeRecentlyPlayedDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeRecentlyPlayedThemeData
import kotlin.Function2

class HomeRecentlyPlayedThemeFactoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The two nulls ask for no qualifier and no definition parameters, so the unqualified
        // dimensions factory is resolved; the caller's parameters are never read.
        return HomeRecentlyPlayedThemeData.Factory(
            scope.get(
                HomeRecentlyPlayedDimensionsThemeData.Factory::class,
                null,
                null,
            ) as HomeRecentlyPlayedDimensionsThemeData.Factory,
        )
    }
}
