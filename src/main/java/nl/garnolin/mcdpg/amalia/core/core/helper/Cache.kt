/*
 * Wraps one private SharedPreferences file for typed reads and writes, and stores objects and maps
 * as Gson JSON strings. init must run first: until prefs is set, getters return fixed fallbacks
 * (false, -1, -1L, null) instead of the caller's default, and setters do nothing. A read whose
 * JSON fails to parse overwrites the stored string with an empty one and returns null, so later
 * reads also give null until a new value is written.
 */
package nl.garnolin.mcdpg.amalia.core.core.helper

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import java.util.HashMap

import nl.garnolin.mcdpg.amalia.core.core.AmaliaGson
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.ext.log

internal object Cache {

    const val logging = false
    fun echo(msg: String) {
        AmaliaSdk.log(msg)
    }

    var context: Context? = null
    var prefs: SharedPreferences? = null
    fun init(context: Context) {
        this.context = context
        prefs = context.getSharedPreferences("AmaliaPrefs", Context.MODE_PRIVATE)
    }

    val gson: Gson
        get() = AmaliaGson.gson

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        if (prefs == null) return false
        return prefs!!.getBoolean(key, defaultValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        if (prefs == null) return -1
        return prefs!!.getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        if (prefs == null) return -1L
        return prefs!!.getLong(key, defValue)
    }

    fun getString(key: String, defValue: String): String? {
        if (prefs == null) return null
        return prefs!!.getString(key, defValue)
    }

    /**
     * Reified T lets Gson target the caller's class, so getObject<Foo>("a") reads key "a_json"
     * into a Foo; T::class.java carries no type arguments.
     */
    inline fun <reified T> getObject(key: String): T? {
        return try {
            val json = getString("${key}_json", "")
            // The literal "null" check covers setObject(key, null), because Gson serializes a null
            // value as the text "null".
            if (!json.isNullOrEmpty() && json != "null") {
                gson.fromJson(json, T::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            setString("${key}_json", "")
            null
        }
    }

    // not sure about setting null
    fun setObject(key: String, value: Any?) {
        val json = gson.toJson(value)
        setString("${key}_json", json)
    }

    fun setAny(key: String, value: Any) {
        // Values of any other type fall through all four branches, and nothing is stored or
        // reported.
        when (value) {
            is String -> setString(key, value)
            is Int -> setInt(key, value)
            is Long -> setLong(key, value)
            is Boolean -> setBoolean(key, value)
        }
    }

    fun setInt(key: String, value: Int) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // an immediate read sees the new value.
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    fun setLong(key: String, value: Long) {
        prefs?.edit()?.putLong(key, value)?.apply()
    }

    fun setBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    fun setString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    /**
     * The holder classes give Gson a declared field type, so map values come back as Boolean, Int
     * or String rather than untyped JSON values.
     */
    class BooleanMap(var map: HashMap<String, Boolean>)
    class IntMap(var map: HashMap<String, Int>)
    class StringMap(var map: HashMap<String, String>)

    fun setBooleanMap(key: String, map: HashMap<String, Boolean>) {
        val map = BooleanMap(map)
        /**
         * Because setObject appends "_json", a map saved under key "k" lands at "k_map_json",
         * which is what getBooleanMap reads.
         */
        setObject(key + "_map", map)
    }

    fun setIntMap(key: String, map: HashMap<String, Int>) {
        val map = IntMap(map)
        setObject(key + "_map", map)
    }

    fun setStringMap(key: String, map: HashMap<String, String>) {
        val map = StringMap(map)
        setObject(key + "_map", map)
    }

    fun getBooleanMap(key: String): HashMap<String, Boolean>? {
        val map: BooleanMap? = try {
            val json = getString("${key}_map_json", "")
            if (!json.isNullOrEmpty() && json != "null") {
                gson.fromJson(json, BooleanMap::class.java) as BooleanMap
            } else {
                null
            }
        } catch (e: Exception) {
            setString("${key}_map_json", "")
            null
        }
        // Returns the inner HashMap, or null when nothing is stored or parsing failed.
        return map?.map
    }

    fun getIntMap(key: String): HashMap<String, Int>? {
        val map: IntMap? = try {
            val json = getString("${key}_map_json", "")
            if (!json.isNullOrEmpty() && json != "null") {
                gson.fromJson(json, IntMap::class.java) as IntMap
            } else {
                null
            }
        } catch (e: Exception) {
            setString("${key}_map_json", "")
            null
        }
        return map?.map
    }

    fun getStringMap(key: String): HashMap<String, String>? {
        val map: StringMap? = try {
            val json = getString("${key}_map_json", "")
            if (!json.isNullOrEmpty() && json != "null") {
                gson.fromJson(json, StringMap::class.java) as StringMap
            } else {
                null
            }
        } catch (e: Exception) {
            setString("${key}_map_json", "")
            null
        }
        return map?.map
    }
}
