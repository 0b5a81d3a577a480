/*
 * Optionally warms the dynamic touch point data: when the setting is on, invoking it launches a
 * coroutine on the given IO dispatcher that fetches from the repository, and the call returns at
 * once without waiting.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.usecase.dynamictouchpoint

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataSettings
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.DynamicTouchPointsRepository

internal class DynamicTouchPointsPreloadUsecase(
    private val settings: AmaliaDestinationGamesDataSettings,
    private val repository: DynamicTouchPointsRepository,
    ioDispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(ioDispatcher)

    operator fun invoke() {
        if (!settings.isDynamicTouchPointsPreloaded) return
        scope.launch {
            // The result is discarded, so a failure here is neither reported nor retried by this
            // class.
            repository.getDynamicTouchPoints()
        }
    }
}
