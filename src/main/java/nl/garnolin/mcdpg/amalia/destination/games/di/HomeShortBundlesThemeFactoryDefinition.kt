/*
 * Builds a HomeShortBundlesDimensionsThemeData.Factory as a Koin definition body, taking the page
 * screen-size dimension provider from the resolving scope each time the definition runs.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeShortBundlesDimensionsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.HomePageScreenSizeDimensionProvider
import kotlin.Function2

class HomeShortBundlesThemeFactoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Passing null for both qualifier and parameters resolves the unqualified provider, which
        // the cast narrows to its type; the incoming parameters are never read.
        return HomeShortBundlesDimensionsThemeData.Factory(
            scope.get(
                HomePageScreenSizeDimensionProvider::class,
                null,
                null,
            ) as HomePageScreenSizeDimensionProvider,
        )
    }
}
