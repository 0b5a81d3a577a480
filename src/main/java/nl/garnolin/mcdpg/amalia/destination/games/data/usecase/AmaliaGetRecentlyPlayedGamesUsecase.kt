package nl.garnolin.mcdpg.amalia.destination.games.data.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabaseMigrationUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.mapOnSuccess

/**
 * The games the reader played, the latest first, as the backend's recently played options show
 * them; a played game that is no option is left out. The games played in the legacy player are moved in
 * first ([RecentlyPlayedGameDatabaseMigrationUsecase]).
 */
internal class AmaliaGetRecentlyPlayedGamesUsecase(
    private val repository: AmaliaGamesDestinationRepository,
    private val dao: GamePublicationRecentlyPlayedDao,
    private val legacyMigration: RecentlyPlayedGameDatabaseMigrationUsecase,
) {
    suspend fun getRecentlyPlayedGamesCount(): Int = dao.getRecentlyPlayedGamesCount()

    /** Emits again each time the reader plays a game. */
    fun getRecentlyPlayedGames(): Flow<AmaliaResult<List<RecentlyPlayedOptionItem>>> =
        dao.getRecentlyPlayedGameIds().onStart { legacyMigration() }.map { gameIds ->
            repository.getRecentlyPlayedOptions().mapOnSuccess { options ->
                val optionsByGameId = options.items.associateBy { it.gameId }
                gameIds.mapNotNull { optionsByGameId[it] }
            }
        }
}
