/*
 * A Koin definition that constructs a RecentlyPlayedOptionItemMemoryCache with no dependencies
 * taken from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.RecentlyPlayedOptionItemMemoryCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RecentlyPlayedOptionItemMemoryCacheFactory :
    (Scope, ParametersHolder) -> RecentlyPlayedOptionItemMemoryCache {
    /**
     * Each call returns a fresh cache object, so one cache is shared only when this definition is
     * resolved once.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = RecentlyPlayedOptionItemMemoryCache()
}
