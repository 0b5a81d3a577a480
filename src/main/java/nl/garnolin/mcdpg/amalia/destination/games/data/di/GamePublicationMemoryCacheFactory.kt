/*
 * A Koin definition that creates a GamePublicationMemoryCache without using anything from the
 * scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.GamePublicationMemoryCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GamePublicationMemoryCacheFactory : (Scope, ParametersHolder) -> GamePublicationMemoryCache {
    /**
     * Every invocation yields a distinct instance, so shared state depends on how often Koin calls
     * this.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GamePublicationMemoryCache()
}
