/*
 * Resolves the touch point for one position by loading the whole set from the repository and
 * picking the entry keyed by that position, so callers always receive a value and never a failure
 * result.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.usecase.dynamictouchpoint

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoint
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPointPosition
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.DynamicTouchPointsRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Use case that finds a [DynamicTouchPoint] by its [DynamicTouchPointPosition].
 *
 * All errors occurring during the retrieval of a [DynamicTouchPoint] are reported and a
 * fallback value is provided.
 */
class AmaliaGetDynamicTouchPointByPositionUsecase internal constructor(
    private val repository: DynamicTouchPointsRepository,
    private val reporting: AmaliaGamesDestinationReporting,
) {
    suspend operator fun invoke(position: DynamicTouchPointPosition): DynamicTouchPoint {
        // A successful load with no entry for the position gives null from the map lookup and
        // falls to NotFound, while a failed load wraps its cause in LoadFailure, so reports tell
        // the two cases apart.
        return when (val result = repository.getDynamicTouchPoints()) {
            is AmaliaResult.Success ->
                result.value.touchPoints[position]
                    ?: getExceptionTouchPoint(
                        DynamicTouchPointException.NotFound(position)
                    )
            is AmaliaResult.Failure ->
                getExceptionTouchPoint(DynamicTouchPointException.LoadFailure(result.e))
        }
    }

    private suspend fun getExceptionTouchPoint(
        throwable: DynamicTouchPointException
    ): DynamicTouchPoint {
        // Each fallback path reports exactly once before returning Empty, and the caller cannot
        // tell a missing entry from a load error.
        reporting.reportException(throwable)
        return DynamicTouchPoint.Empty
    }
}
