/*
 * Keeps floats by key in the app's private preferences file "float_preference_cache", so they
 * survive restarts.
 */
package app.cache

import android.content.Context
import android.content.SharedPreferences

/**
 * Float values kept between starts, by key.
 */
class FloatPreferenceCache(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("float_preference_cache", Context.MODE_PRIVATE)

    /**
     * contains() keeps a stored 0f apart from a missing key, which yields null.
     */
    fun getCachedValue(key: String): Float? =
        if (preferences.contains(key)) preferences.getFloat(key, 0f) else null

    fun putCachedValue(key: String, value: Float) {
        // apply() updates the values in memory at once and writes them to disk in the background.
        preferences.edit().putFloat(key, value).apply()
    }
}
