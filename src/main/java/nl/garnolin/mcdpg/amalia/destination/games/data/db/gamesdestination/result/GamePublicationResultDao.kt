/*
 * Reads a publication's result by id, either once or as a Flow over several ids, and writes it by
 * upsert.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface GamePublicationResultDao {
    @Query(
        """
            SELECT * FROM GamePublicationResult
            WHERE gamePublicationId = :gamePublicationId
        """,
    )
    /**
     * Returns null when no row has that id.
     */
    suspend fun getById(gamePublicationId: String): GamePublicationResultEntity?

    @Query(
        """
            SELECT * FROM GamePublicationResult
            WHERE gamePublicationId
            IN (:gamePublicationIds)
        """,
    )
    fun getByIds(gamePublicationIds: List<String>): Flow<List<GamePublicationResultEntity>>

    /**
     * Inserts the row, or updates the existing row with the same gamePublicationId.
     */
    @Upsert
    suspend fun upsert(entity: GamePublicationResultEntity)
}
