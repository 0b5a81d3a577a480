/*
 * Builds the game feature's network service and repository, and the GameApi from the first
 * provider feeds the second. Because GameModule is a class, an instance must exist before either
 * provider can be called.
 */
package app.di

import app.game.ui.GameRepository
import app.game.ui.GameRepositoryImpl
import app.network.GameApi
import kotlinx.coroutines.CoroutineDispatcher
import network.api.ApiServiceFactory

class GameModule {
    /**
     * The GameApi comes from the factory's createTrackingService method.
     */
    fun provideGameNetworkService(networkApi: ApiServiceFactory): GameApi {
        return networkApi.createTrackingService()
    }

    fun provideGameRepository(dispatcher: CoroutineDispatcher, gameNetworkService: GameApi): GameRepository {
        return GameRepositoryImpl(dispatcher, gameNetworkService)
    }
}
