/*
 * A Koin definition that constructs a DynamicTouchPointsMemoryCache, which needs nothing from the
 * scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.DynamicTouchPointsMemoryCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DynamicTouchPointsMemoryCacheFactory :
    (Scope, ParametersHolder) -> DynamicTouchPointsMemoryCache {
    /**
     * Each call returns a new instance, so repositories share one cache only if this definition is
     * resolved once.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = DynamicTouchPointsMemoryCache()
}
