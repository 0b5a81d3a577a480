/*
 * Persists one boolean flag in the shared cache preferences and exposes it as a flow.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.datastore.report

import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCacheDataStore

internal class GameStuckReportRequestDataStore(
    private val cacheDataStore: AmaliaCacheDataStore,
) {
    private val key = booleanPreferencesKey("mcdpg_games_destination_game_stuck_report_request")

    /**
     * A missing key reads as true, so a request is wanted until update stores false.
     */
    public val shouldRequest: Flow<Boolean> =
        cacheDataStore.data.map { preferences ->
            preferences[key] ?: true
        }

    /**
     * Collectors of shouldRequest see the stored value after edit completes.
     */
    public suspend fun update(shouldRequest: Boolean) {
        cacheDataStore.edit {
            it[key] = shouldRequest
        }
    }
}
