/*
 * Wraps the SDK's private shared-preferences file. init opens it from the application context, and
 * every getter and setter goes through store(). Calling any of them before init therefore throws
 * UninitialisedException. Calling init again opens the same file and loses nothing stored.
 */
package ai.cyrifen.sdk.storage

import android.content.Context
import android.content.SharedPreferences
import ai.cyrifen.sdk.data.exceptions.UninitialisedException

/** The SDK's own settings and state ("state.startRequested", "state.trackingEnabled", ...), kept across restarts. */
object PreferenceStore {
    private const val FILE = "cyrifen_sdk"
    private var preferences: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        preferences = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    }

    private fun store() = preferences ?: throw UninitialisedException("PreferenceStore")

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = store().getBoolean(key, defaultValue)

    /**
     * apply writes to disk in the background, but SharedPreferences updates its memory copy at
     * once, so a read right after sees the new value.
     */
    @JvmStatic
    fun setBoolean(key: String, value: Boolean) = store().edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int = store().getInt(key, defaultValue)

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = store().getLong(key, defaultValue)

    @JvmStatic
    fun setLong(key: String, value: Long) = store().edit().putLong(key, value).apply()

    @JvmStatic
    fun setInt(key: String, value: Int) = store().edit().putInt(key, value).apply()

    @JvmStatic
    fun getString(key: String, defaultValue: String?): String? = store().getString(key, defaultValue)

    /**
     * Storing null removes the key, so a later getString gives the caller's default.
     */
    @JvmStatic
    fun setString(key: String, value: String?) = store().edit().putString(key, value).apply()
}
