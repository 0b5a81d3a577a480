/*
 * Runs a one-way feedback request state machine, Idle to ShouldShow to Shown, stored in a data
 * store and gated by the isFeedbackRequestEnabled setting. Reads go through state, which reports
 * Idle while the feature is disabled. Writes go through updateWhenValid, which stores the new
 * state only when the current stored value equals the expected starting state.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataSettings
import nl.garnolin.mcdpg.amalia.destination.games.data.datastore.feedback.FeedbackRequestState
import nl.garnolin.mcdpg.amalia.destination.games.data.datastore.feedback.FeedbackRequestStateDataStore

internal class AmaliaFeedbackRequestStateUsecase(
    private val settings: AmaliaDestinationGamesDataSettings,
    private val dataStore: FeedbackRequestStateDataStore,
) {

    /**
     * The setting is checked on each emission rather than once.
     */
    val state: Flow<FeedbackRequestState> = dataStore.state.map {
        if (settings.isFeedbackRequestEnabled) {
            it
        } else {
            FeedbackRequestState.Idle
        }
    }

    private suspend fun isValid(
        initialState: FeedbackRequestState,
    ): Boolean {
        if (!settings.isFeedbackRequestEnabled) {
            return false
        }

        // Compares against the raw stored value, not the masked state flow. An empty flow yields
        // null, which fails the check.
        return dataStore.state.firstOrNull() == initialState
    }

    private suspend fun updateWhenValid(
        initialState: FeedbackRequestState,
        updateState: FeedbackRequestState,
    ) {
        if (!isValid(initialState)) {
            return
        }

        dataStore.update(updateState)
    }

    /**
     * Has no effect unless the stored state is Idle, so calling it again after it succeeds does
     * nothing.
     */
    suspend fun markAsShouldShow() {
        updateWhenValid(
            initialState = FeedbackRequestState.Idle,
            updateState = FeedbackRequestState.ShouldShow,
        )
    }

    /**
     * Only moves from ShouldShow, so calling it before markAsShouldShow leaves the state
     * unchanged.
     */
    suspend fun markAsShown() {
        updateWhenValid(
            initialState = FeedbackRequestState.ShouldShow,
            updateState = FeedbackRequestState.Shown,
        )
    }
}
