/*
 * Narrows the in-progress media list to items worth offering for resumption. It calls
 * GetInProgressMediaUseCase and keeps a Success list's items only when progress lies strictly
 * between 5% and 95%, the total length exceeds one minute and more than 45 seconds remain; a
 * Failure passes through unchanged.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.usecase

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

class GetContinueListeningMediaUseCase(
    private val getInProgress: GetInProgressMediaUseCase,
) {
    suspend operator fun invoke(): AmaliaResult<List<HistoryItemInProgress>> {
        return when (val inProgress = getInProgress()) {
            is AmaliaResult.Success -> {
                val filtered = inProgress.value.filter { item ->
                    val percentage = item.progressFraction.times(100)
                    val withinPercentage = percentage > progressPercentMin && percentage < progressPercentMax
                    val hasDuration = item.totalDurationDuration > minTotalDuration
                    // Example: a 10-minute item at 93% passes the percentage check but has 42
                    // seconds left, so it is dropped.
                    val hasRemaining = item.remainingDuration > minRemainingDuration
                    withinPercentage && hasDuration && hasRemaining
                }
                AmaliaResult.Success(filtered)
            }
            is AmaliaResult.Failure -> inProgress
        }
    }

    private companion object {
        // We set the boundaries to be exclusive: meaning, the range is e.g. 5...95% but 5 and 95 themselves will be false.
        const val progressPercentMin = 5F
        const val progressPercentMax = 95F
        val minTotalDuration = 1.minutes
        val minRemainingDuration = 45.seconds
    }
}
