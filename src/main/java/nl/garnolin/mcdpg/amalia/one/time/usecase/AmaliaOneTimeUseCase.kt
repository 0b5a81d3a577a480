/*
 * Stores one-time flags as booleans in a preferences cache, each under its OneTimeKey's name;
 * reads are flows that re-emit when the store changes, and update writes the same entry that
 * canShow and getFlags read.
 */
package nl.garnolin.mcdpg.amalia.one.time.usecase

import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.garnolin.mcdpg.amalia.one.time.model.OneTimeFlag
import nl.garnolin.mcdpg.amalia.one.time.model.OneTimeKey
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCacheDataStore

public class AmaliaOneTimeUseCase internal constructor(
    private val cacheDataStore: AmaliaCacheDataStore
) {

    // A key can be shown as long as it has not been marked as shown.
    public fun canShow(key: OneTimeKey): Flow<Boolean> {
        // A missing entry counts as not shown, so on a fresh store every key can show.
        return cacheDataStore.data.map { preferences ->
            preferences[booleanPreferencesKey(key.name)] ?: false
        }.map { shown ->
            !shown
        }
    }

    public fun getFlags(): Flow<List<OneTimeFlag>> {
        return cacheDataStore.data.map { preferences ->
            OneTimeKey.values().map {
                // One flag per enum constant, in declaration order, with absent entries read as
                // false.
                OneTimeFlag(it, preferences[booleanPreferencesKey(it.name)] ?: false)
            }
        }
    }

    public suspend fun setShown(key: OneTimeKey) {
        update(key, value = true)
    }

    /**
     * Writing false makes canShow emit true again for that key.
     */
    public suspend fun update(key: OneTimeKey, value: Boolean) {
        cacheDataStore.edit { preferences ->
            preferences[booleanPreferencesKey(key.name)] = value
        }
    }

}
