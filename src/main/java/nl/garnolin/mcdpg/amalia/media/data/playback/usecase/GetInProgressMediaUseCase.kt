/*
 * Turns each media history entry into a HistoryItemInProgress by looking up its saved playback
 * position and total duration in PlayerHistoryRepository under the entry's key. The history comes
 * from GetMediaHistoryUseCase, so the output keeps its newest-first order and has one item per
 * entry. A Failure from that call is returned as is, without any repository lookups.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.usecase

import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

class GetInProgressMediaUseCase(
    private val getHistory: GetMediaHistoryUseCase,
    private val playerHistoryRepository: PlayerHistoryRepository
) {
    suspend operator fun invoke(): AmaliaResult<List<HistoryItemInProgress>> {
        return when (val history = getHistory()) {
            is AmaliaResult.Success -> {
                val inProgressHistory = history.value.map { historyItem ->
                    val playbackItemKey = historyItem.key
                    // Each entry costs two repository lookups on the same key, and their results
                    // are stored unchanged, so GetContinueListeningMediaUseCase filters on these
                    // raw values.
                    val saved = playerHistoryRepository.getSavedProgressPosition(playbackItemKey)
                    val total = playerHistoryRepository.getDuration(playbackItemKey)
                    HistoryItemInProgress(
                        mediaId = historyItem.mediaId,
                        title = historyItem.title,
                        subtitle = historyItem.subtitle,
                        poster = historyItem.poster,
                        sourceType = historyItem.sourceType,
                        savedProgressPosition = saved,
                        totalDuration = total,
                        isMobilePremium = historyItem.isPremium
                    )
                }
                AmaliaResult.Success(inProgressHistory)
            }
            is AmaliaResult.Failure -> history
        }
    }
}
