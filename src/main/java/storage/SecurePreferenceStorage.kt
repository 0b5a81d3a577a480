package storage

import android.content.Context
import android.content.SharedPreferences
import com.pritefen.MainApplication

/**
 * A private preference file of the given name. Its callers hand it only the file's name; the file
 * is opened on the application.
 */
class SecurePreferenceStorage(
    private val name: String,
    private val context: Context = MainApplication.getInstance()
) {

    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** A copy of the stored set, or [defValues] when none is stored under [key]. */
    fun getStringSet(key: String, defValues: Set<String>?): MutableSet<String>? =
        preferences.getStringSet(key, null)?.toMutableSet() ?: defValues?.toMutableSet()

    fun putStringSet(key: String, idSet: Set<String>) {
        preferences.edit().putStringSet(key, idSet).apply()
    }
}
