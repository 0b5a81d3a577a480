/*
 * Stores a player's progress for a publication: both public methods pass a fixed state to one
 * helper, which stamps it with the current time and upserts it through the DAO.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.usecase

import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateEntity

class AmaliaUpdateGamePlayerStateUsecase(
    private val dao: GamePlayerStateDao,
) {
    suspend fun markAsStarted(publicationId: String) {
        upsertState(publicationId, GamePlayerStateEntity.State.Started)
    }

    suspend fun markAsCompleted(publicationId: String) {
        upsertState(publicationId, GamePlayerStateEntity.State.Completed)
    }

    private suspend fun upsertState(publicationId: String, state: GamePlayerStateEntity.State) {
        val entity = GamePlayerStateEntity(
            publicationId,
            state,
            System.currentTimeMillis(),
        )
        dao.upsert(entity)
    }
}
