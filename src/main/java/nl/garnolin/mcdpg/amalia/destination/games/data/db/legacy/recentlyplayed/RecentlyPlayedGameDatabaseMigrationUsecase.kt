package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Moves the games played in the legacy player into the games destination's recently played, each
 * with its publication's game and variant and the time it was played, then deletes the legacy
 * database. Where a publication can't be loaded, the legacy database stays for the next run.
 */
class RecentlyPlayedGameDatabaseMigrationUsecase(
    private val context: Context,
    private val legacyDatabase: RecentlyPlayedGameDatabase,
    private val legacyDao: RecentlyPlayedGameDao,
    private val publicationRepository: AmaliaGamesPublicationRepository,
    private val dao: GamePublicationRecentlyPlayedDao,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke() = withContext(ioDispatcher) {
        // Opening a database that was never written would create it; there is nothing to move.
        if (!context.getDatabasePath(RecentlyPlayedGameDatabase.NAME).exists()) return@withContext

        var isEveryGameMoved = true
        legacyDao.getAll().forEach { game ->
            when (val result = publicationRepository.getPublication(game.publicationId)) {
                is AmaliaResult.Success -> dao.insert(
                    GamePublicationRecentlyPlayedEntity(
                        gamePublicationId = game.publicationId,
                        gameId = result.value.gameId,
                        gameVariantId = result.value.gameVariantId,
                        playedAt = game.timestampPlayed,
                    ),
                )
                is AmaliaResult.Failure -> isEveryGameMoved = false
            }
        }
        if (isEveryGameMoved) {
            legacyDatabase.close()
            context.deleteDatabase(RecentlyPlayedGameDatabase.NAME)
        }
    }
}
