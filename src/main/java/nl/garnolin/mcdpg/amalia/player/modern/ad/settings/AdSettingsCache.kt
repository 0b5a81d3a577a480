/*
 * Stores ad settings as serialized text in the cache DataStore, together with the time they were
 * written. get reads one snapshot of the preferences and checks the age before it decodes
 * anything.
 */
package nl.garnolin.mcdpg.amalia.player.modern.ad.settings

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.first
import kotlinx.datetime.Clock
import nl.garnolin.mcdpg.amalia.model.AdSettings
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCacheDataStore

/**
 * Keeps the last ad settings fetched, with the time they were stored; settings older than a day
 * count as gone.
 */
internal class AdSettingsCache(
    private val clock: Clock,
    private val amaliaCacheDataStore: AmaliaCacheDataStore,
    private val serializer: AdSettingsSerializer,
) {

    suspend fun get(): AdSettings? {
        val preferences = amaliaCacheDataStore.data.first()
        // Without a timestamp nothing counts as stored, so the settings text is not read.
        val storedAt = preferences[KEY_STORED_AT] ?: return null
        // Stored at 1,000,000 ms and read at 87,400,001 ms gives 86,400,001, over a day's
        // 86,400,000, so null. An age of exactly one day still passes.
        if (clock.now().toEpochMilliseconds() - storedAt > MAX_AGE_MILLIS) return null
        // Text the serializer cannot read also gives null.
        return preferences[KEY_SETTINGS]?.let(serializer::deserialize)
    }

    suspend fun set(settings: AdSettings) {
        // Settings and timestamp are written in one edit, so a reader sees both or neither.
        amaliaCacheDataStore.edit { preferences ->
            preferences[KEY_SETTINGS] = serializer.serialize(settings)
            preferences[KEY_STORED_AT] = clock.now().toEpochMilliseconds()
        }
    }

    private companion object {
        val KEY_SETTINGS = stringPreferencesKey("amalia_ad_settings")
        val KEY_STORED_AT = longPreferencesKey("amalia_ad_settings_stored_at")
        val MAX_AGE_MILLIS = 1.days.inWholeMilliseconds
    }
}
