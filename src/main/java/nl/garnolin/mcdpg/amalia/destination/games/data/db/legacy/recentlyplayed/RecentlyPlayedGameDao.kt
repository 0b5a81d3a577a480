/*
 * Declares the legacy table's only query, a one-shot suspend read with no Flow.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed

import androidx.room.Dao
import androidx.room.Query

@Dao
interface RecentlyPlayedGameDao {
    /** Every game played, the earliest first. */
    @Query("SELECT * FROM RecentlyPlayedGame ORDER BY timestampPlayed ASC")
    suspend fun getAll(): List<RecentlyPlayedGameEntity>
}
