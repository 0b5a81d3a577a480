/*
 * Loads every history entry from PlayerHistoryRepository and sorts the entries by lastModified,
 * newest first.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.usecase

import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

class GetMediaHistoryUseCase(
    private val historyRepo: PlayerHistoryRepository,
) {
    suspend operator fun invoke(): AmaliaResult<List<HistoryEntity>> {
        return try {
            val inProgressHistory = historyRepo.getHistory().sortedByDescending { historyItem -> historyItem.lastModified }
            AmaliaResult.Success(inProgressHistory)
        } catch (ex: Exception) {
            // Any Exception from the repository read or the sort becomes a Failure instead of
            // propagating to callers.
            AmaliaResult.Failure(ex)
        }
    }
}
