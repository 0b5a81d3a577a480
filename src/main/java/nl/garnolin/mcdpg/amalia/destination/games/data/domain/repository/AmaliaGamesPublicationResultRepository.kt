package nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationResultConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationResultEntityConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublication
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationResult
import nl.garnolin.mcdpg.amalia.util.kotlin.result.runSuspendOnSuccess
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class AmaliaGamesPublicationResultRepository(
    private val publicationRepository: AmaliaGamesPublicationRepository,
    private val resultDao: GamePublicationResultDao,
    private val resultDomainConverter: GamePublicationResultConverter,
    private val resultEntityConverter: GamePublicationResultEntityConverter,
) {

    /**
     * Converts the provided [GamePublicationResultEntity] object into a [GamePublicationResult] object, handling any potential conversion errors.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun convertDomainLenient(entity: GamePublicationResultEntity): GamePublicationResult? {
        // Any exception is caught and turned into null so one bad row is skipped by mapNotNull
        // instead of failing the whole flow.
        return try {
            resultDomainConverter.from(entity)
        } catch (ex: Exception) {
            log("Failed to convert entity to domain model", throwable = ex, tag = TAG)
            null
        }
    }

    /**
     * Create a new [GamePublicationResultEntity] from the given [GamePublicationResult] object.
     */
    private fun createEntity(
        publication: GamePublication,
        result: GamePublicationResult,
    ): GamePublicationResultEntity {
        // One clock read for both fields, so a new row starts with createdAt equal to
        // lastUpdatedAt.
        val currentTimestamp = getCurrentTimestamp()
        return resultEntityConverter.from(
            dto = result,
            publication = publication,
            createdAt = currentTimestamp,
            lastUpdatedAt = currentTimestamp,
        )
    }

    /**
     * Builds an updated [GamePublicationResultEntity] from the given [GamePublicationResult] and [GamePublication] objects,
     * keeping the creation time of the existing entity.
     */
    private fun updateEntity(
        result: GamePublicationResult,
        publication: GamePublication,
        entity: GamePublicationResultEntity,
    ): GamePublicationResultEntity {
        return resultEntityConverter.from(
            dto = result,
            publication = publication,
            createdAt = entity.createdAt,
            lastUpdatedAt = getCurrentTimestamp(),
        )
    }

    /**
     * Wall-clock epoch milliseconds, so a device clock change can make lastUpdatedAt earlier than
     * createdAt.
     */
    private fun getCurrentTimestamp() = System.currentTimeMillis()

    /**
     * Updates or creates a game publication result entity based on the provided publication and result.
     */
    private suspend fun updateOrCreateGamePublicationResultEntity(
        publication: GamePublication,
        result: GamePublicationResult,
    ): GamePublicationResultEntity {
        // Rows are looked up by publication id, so an existing row keeps its createdAt and gets a
        // fresh lastUpdatedAt, while a missing one is created.
        return resultDao.getById(publication.publicationId)?.let {
            updateEntity(result, publication, it)
        } ?: createEntity(publication, result)
    }

    /**
     * Fetches a list of GamePublicationResult objects for the given list of game publication IDs.
     */
    fun getByPublicationIds(gamePublicationIds: List<String>): Flow<List<GamePublicationResult>> {
        // Rows that fail conversion are dropped, so each emitted list can be shorter than the
        // requested ids.
        return resultDao.getByIds(gamePublicationIds).map { list ->
            list.mapNotNull { convertDomainLenient(it) }
        }
    }

    /**
     * Stores the provided game publication result in the local database.
     */
    suspend fun storeResult(result: GamePublicationResult) {
        // The entity is built from the loaded publication, so the upsert runs only inside the
        // success branch of the publication lookup and a failed lookup stores nothing here.
        publicationRepository.getPublication(result.gamePublicationId).runSuspendOnSuccess { publication ->
            resultDao
                .upsert(
                    updateOrCreateGamePublicationResultEntity(
                        publication,
                        result,
                    ),
                )
        }
    }

    private companion object {
        const val TAG = "[AmaliaGamesPublicationResultRepository]"
    }
}
