package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own bookkeeping (housekeeping times and the like), kept apart from the settings that
 * the reader changes.
 */
object PreferenceStore {
    private const val FILE_NAME = "app_preference_store"

    fun getSharedPreferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
}
