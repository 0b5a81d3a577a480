/*
 * Declares the progress table's insert and a Flow of the newest row of each requested publication,
 * where newest means the highest id rather than the latest createdAt.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface GamePublicationProgressDao {
    @Insert
    suspend fun insert(entity: GamePublicationProgressEntity)

    /** The latest progress of each of the publications. */
    @Query(
        """
            SELECT * FROM GamePublicationProgress
            WHERE id IN (
                SELECT MAX(id) FROM GamePublicationProgress
                WHERE gamePublicationId IN (:gamePublicationIds)
                GROUP BY gamePublicationId
            )
        """,
    )
    /**
     * For rows A:3, A:7 and B:5 and ids [A, B], it emits rows 7 and 5.
     */
    fun getLatestByIds(gamePublicationIds: List<String>): Flow<List<GamePublicationProgressEntity>>
}
