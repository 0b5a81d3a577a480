/*
 * Persists a FeedbackRequestState as an integer in the shared cache preferences and exposes it as
 * a flow. Reads turn the stored number into an entity and then into the public state, and update
 * converts the other way. The entity numbers must therefore stay stable.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.datastore.feedback

import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCacheDataStore

internal class FeedbackRequestStateDataStore(
    private val cacheDataStore: AmaliaCacheDataStore,
) {
    private val key = intPreferencesKey("mcdpg_games_destination_feedback_request_state")

    // Unknown or missing stored values fall back to Idle
    val state: Flow<FeedbackRequestState> =
        cacheDataStore.data.map { preferences ->
            val stateNumber = preferences[key]
            // This is a linear search over the entities: a stored 1 resolves to ShouldShow, while
            // 7 matches nothing and yields null.
            val entity = stateNumber?.let { FeedbackRequestStateEntity.values().firstOrNull { it.getValue() == stateNumber } }

            entity?.let { toState(it) } ?: FeedbackRequestState.Idle
        }

    /**
     * The write goes through edit, so collectors of state get the new value once the write
     * completes.
     */
    suspend fun update(state: FeedbackRequestState) {
        cacheDataStore.edit {
            it[key] = toEntity(state).getValue()
        }
    }

    private fun toEntity(state: FeedbackRequestState) =
        when (state) {
            FeedbackRequestState.Idle -> FeedbackRequestStateEntity.Idle
            FeedbackRequestState.ShouldShow -> FeedbackRequestStateEntity.ShouldShow
            FeedbackRequestState.Shown -> FeedbackRequestStateEntity.Shown
        }

    private fun toState(entity: FeedbackRequestStateEntity) =
        when (entity) {
            FeedbackRequestStateEntity.Idle -> FeedbackRequestState.Idle
            FeedbackRequestStateEntity.ShouldShow -> FeedbackRequestState.ShouldShow
            FeedbackRequestStateEntity.Shown -> FeedbackRequestState.Shown
        }
}
