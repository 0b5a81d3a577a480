/*
 * Gives access to one Preferences DataStore, named "MCDPGAmaliaPreferencesDataStore", through the
 * given context. data streams preferences snapshots as they change, and edit runs a suspending
 * transform on a mutable copy and returns the preferences after the edit.
 */
package nl.garnolin.mcdpg.amalia.persistence.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow

internal class AmaliaCacheDataStore constructor(private val applicationContext: Context) {
    /**
     * The preferencesDataStore delegate creates the DataStore on first access and reuses it
     * afterwards.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "MCDPGAmaliaPreferencesDataStore",
    )

    val data: Flow<Preferences> = applicationContext.dataStore.data

    suspend fun edit(transform: suspend (MutablePreferences) -> Unit): Preferences =
        applicationContext.dataStore.edit(transform)
}
