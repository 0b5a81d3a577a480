/*
 * Fetches a game once from the network API on the given dispatcher.
 */
package app.game.ui

import app.network.GameApi
import com.dallania.module.network.model.Game
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GameRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    val gameNetworkService: GameApi
) : GameRepository {
    override fun getGame(productionId: String): Flow<Game> = flow {
        val game = gameNetworkService.loadGame(productionId).game
        // A response without a game emits nothing, so collectors see an empty flow that simply
        // completes.
        game?.also { emit(it) }
    }.flowOn(dispatcher)
}
