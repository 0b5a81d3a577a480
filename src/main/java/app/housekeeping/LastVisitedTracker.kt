package app.housekeeping

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.PreferenceStore

/**
 * Tracks when the user last left the app
 */
object LastVisitedTracker {

    private val lastLeftAppKey = "last_left_app_time"

    /**
     * Get milliseconds timestamp of when the user last left the app
     * @param context [Context] to read the persisted state from
     * @return milliseconds timestamp of the last "left the app" event, or 0 if none was stored
     */
    suspend fun getLastLeftAppTime(context: Context): Long {
        return withContext(Dispatchers.IO) {
            val prefs = PreferenceStore.getSharedPreferences(context)
            // 0 is returned when nothing has been stored yet.
            prefs.getLong(lastLeftAppKey, 0)
        }
    }

    /**
     * Store the current time as the "left the app" event
     * @param context [Context] to use for persisting state into
     */
    suspend fun updateLastLeftAppTime(context: Context) {
        return withContext(Dispatchers.IO) {
            // This is wall-clock time, so it can jump if the device clock changes. apply() returns
            // before the write reaches disk.
            PreferenceStore.getSharedPreferences(context)
                .edit()
                .putLong(lastLeftAppKey, System.currentTimeMillis())
                .apply()
        }
    }
}
