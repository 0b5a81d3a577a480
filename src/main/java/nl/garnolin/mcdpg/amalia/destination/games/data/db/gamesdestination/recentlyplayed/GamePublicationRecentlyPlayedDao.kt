package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface GamePublicationRecentlyPlayedDao {
    /** Stores a publication's opening; a later one replaces the earlier. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: GamePublicationRecentlyPlayedEntity)

    /** The games played, each once with its last play, the latest first. */
    @Query(
        """
            SELECT gameId FROM GamePublicationRecentlyPlayed
            GROUP BY gameId
            ORDER BY MAX(playedAt) DESC
        """,
    )
    fun getRecentlyPlayedGameIds(): Flow<List<String>>

    @Query("SELECT COUNT(DISTINCT gameId) FROM GamePublicationRecentlyPlayed")
    suspend fun getRecentlyPlayedGamesCount(): Int
}
