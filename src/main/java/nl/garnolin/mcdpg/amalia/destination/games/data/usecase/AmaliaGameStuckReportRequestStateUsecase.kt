/*
 * Exposes whether a game-stuck report should be requested, taken directly from its data store.
 * Callers can turn the request off by storing false.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.usecase

import kotlinx.coroutines.flow.Flow

import nl.garnolin.mcdpg.amalia.destination.games.data.datastore.report.GameStuckReportRequestDataStore

internal class AmaliaGameStuckReportRequestStateUsecase(
    private val dataStore: GameStuckReportRequestDataStore,
) {

    val shouldRequest: Flow<Boolean> = dataStore.shouldRequest

    /**
     * No method in this class sets the flag back to true.
     */
    suspend fun markStopRequest() {
        dataStore.update(shouldRequest = false)
    }
}
