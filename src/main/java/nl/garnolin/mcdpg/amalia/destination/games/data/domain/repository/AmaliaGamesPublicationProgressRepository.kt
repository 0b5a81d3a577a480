/*
 * Stores and streams progress for game publications. storeProgress first resolves the publication
 * through AmaliaGamesPublicationRepository, because the entity is built from both the publication
 * and the progress. It writes a row only when that lookup succeeds. getByPublicationIds maps every
 * DAO emission to domain models. Entities that fail conversion are logged and skipped instead of
 * breaking the flow.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationProgressConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationProgressEntityConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublication
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationProgress
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class AmaliaGamesPublicationProgressRepository(
    private val publicationRepository: AmaliaGamesPublicationRepository,
    private val progressDao: GamePublicationProgressDao,
    private val progressDomainConverter: GamePublicationProgressConverter,
    private val progressEntityConverter: GamePublicationProgressEntityConverter,
) {
    // Feel free to extract as use case
    private fun GamePublicationProgressEntity.convertDomainLenient(): GamePublicationProgress? {
        // Mapping a conversion exception to null lets getByPublicationIds drop just that row with
        // mapNotNull, so one malformed entity cannot fail the whole flow.
        return try {
            progressDomainConverter.from(this)
        } catch (e: Exception) {
            log("Failed to convert entity to domain model", throwable = e, tag = "[AmaliaGamesPublicationProgressRepository]")
            return null
        }
    }

    // Feel free to extract as use case
    private fun createEntity(
        publication: GamePublication,
        progress: GamePublicationProgress,
    ): GamePublicationProgressEntity {
        // The timestamp is wall-clock milliseconds taken at write time, not a value carried by the
        // progress.
        val now = getCurrentTimestamp()
        return progressEntityConverter.from(progress, publication, now)
    }

    private fun getCurrentTimestamp(): Long {
        return System.currentTimeMillis()
    }

    fun getByPublicationIds(
        gamePublicationIds: List<String>,
    ): Flow<List<GamePublicationProgress>> {
        // Each emission is converted again, and bad rows only shrink the list: three rows with one
        // unconvertible yield a list of two.
        return progressDao.getLatestByIds(gamePublicationIds).map { entities ->
            entities.mapNotNull { entity ->
                entity.convertDomainLenient()
            }
        }
    }

    suspend fun storeProgress(progress: GamePublicationProgress) {
        // If the publication cannot be resolved from the cache, the API or the converter, the
        // progress is discarded without being stored or reported to the caller.
        when (val result = publicationRepository.getPublication(progress.gamePublicationId)) {
            is AmaliaResult.Failure -> Unit
            is AmaliaResult.Success -> {
                val entity = createEntity(result.value, progress)
                progressDao.insert(entity)
            }
        }
    }
}
