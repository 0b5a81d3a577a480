/*
 * Wraps one private SharedPreferences file with typed getters and setters, plus JSON object
 * storage through Gson. getObject and setObject both store under the key with a "_json" suffix, so
 * an object must be read with the same key it was written with. Setters use apply(), so a new
 * value is visible to later reads at once while the disk write happens in the background.
 */
package nl.garnolin.mcdpg.amalia.persistence.cache

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class AmaliaCache(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("AmaliaPrefs", Context.MODE_PRIVATE)

    /**
     * Created on first use and shared by getObject and setObject.
     */
    val gson: Gson by lazy {
        GsonBuilder().create()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun getFloat(key: String, defValue: Float): Float = prefs.getFloat(key, defValue)

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    /**
     * Reified so that T::class.java can be handed to Gson at runtime.
     */
    inline fun <reified T : Any> getObject(key: String): T? {
        return try {
            val json = getString(key + "_json", "")
            // An empty string means nothing stored; setObject(key, null) makes Gson write "null",
            // which this check also reads back as null.
            if ((json ?: "").isEmpty() || (json ?: "") == "null") {
                null
            } else {
                gson.fromJson(json, T::class.java)
            }
        } catch (e: Exception) {
            // On any exception the stored JSON is blanked, so later reads return null without
            // failing on the same value again.
            log("Exception: $e")
            setString(key + "_json", "")
            null
        }
    }

    fun getString(key: String, defValue: String = ""): String? = prefs.getString(key, defValue)

    fun setBoolean(key: String, value: Boolean) {
        prefs.edit()?.putBoolean(key, value)?.apply()
    }

    fun setFloat(key: String, value: Float) {
        prefs.edit()?.putFloat(key, value)?.apply()
    }

    fun setInt(key: String, value: Int) {
        prefs.edit()?.putInt(key, value)?.apply()
    }

    fun setLong(key: String, value: Long) {
        prefs.edit()?.putLong(key, value)?.apply()
    }

    fun setObject(key: String, value: Any?) {
        val json = gson.toJson(value)
        setString(key + "_json", json)
    }

    fun setString(key: String, value: String) {
        prefs.edit()?.putString(key, value)?.apply()
    }
}
