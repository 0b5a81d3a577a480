/*
 * Assembles a DynamicTouchPointsRepository from three parts resolved from the scope: the
 * DynamicTouchPoints part of GamesDestinationBffApi, a DynamicTouchPointsMemoryCache and a
 * DynamicTouchPointsConverter.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.DynamicTouchPointsMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.DynamicTouchPointsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.DynamicTouchPointsRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DynamicTouchPointsRepositoryFactory : (Scope, ParametersHolder) -> DynamicTouchPointsRepository {
    /**
     * The cache is taken from the scope rather than created here, so whichever instance the scope
     * hands out, such as one built by DynamicTouchPointsMemoryCacheFactory, is the one given to
     * this repository.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = DynamicTouchPointsRepository(
        api = scope.get<GamesDestinationBffApi.DynamicTouchPoints>(),
        cache = scope.get<DynamicTouchPointsMemoryCache>(),
        converter = scope.get<DynamicTouchPointsConverter>()
    )
}
