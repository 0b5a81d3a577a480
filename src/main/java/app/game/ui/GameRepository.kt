/*
 * Supplies a game for a production id as a flow.
 */
package app.game.ui

import com.dallania.module.network.model.Game
import kotlinx.coroutines.flow.Flow

interface GameRepository {
    fun getGame(productionId: String): Flow<Game>
}
