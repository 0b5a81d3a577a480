/*
 * Holds one process-wide config map and answers lookups by key path against it. initDynamicConfig
 * must run first: it fetches JSON from the given source and parses it into nested maps. Until a
 * parse succeeds, every lookup returns null and getString returns its default.
 */
package com.pritefen.dynamicconfig

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object DynamicConfigUtils: DynamicConfigAccessor{
    private var loader: DynamicConfigSource? = null
    private var config: Map<String, Any?>? = null
    private val mutex = Mutex()

    override fun getString(keys: Array<String>, defaultValue: String): String {
        // Gson reads JSON numbers and booleans as non-strings, so those values also give the
        // default.
        return findValue(*keys) as? String ?: defaultValue
    }

    // Walks the nested maps along the keys and returns the value stored under the last one.
    fun findValue(vararg keys: String): Any? {
        var map = config
        keys.forEachIndexed { i, k ->
            if (i == keys.size - 1) {
                return map?.get(k)
            }
            // For keys ("a", "b"), map becomes config["a"] if that is a map, then config["a"]["b"]
            // is returned; a missing or non-map step gives null.
            map = map?.get(k) as? Map<String, Any?>
        }
        // Reached only with no keys, where keys.last() throws NoSuchElementException.
        return map?.get(keys.last())
    }

    suspend fun initDynamicConfig(dynamicConfigLoader: DynamicConfigSource) {
        // Concurrent init calls run one at a time; findValue does not take the lock.
        mutex.withLock {
            try {
                loader = dynamicConfigLoader
                parseConfig(dynamicConfigLoader.fetchConfig())
                Log.d("debugSam", "initialised dynamic config")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun parseConfig(json: String) {
        try {
            // If parsing throws, the previous config stays in place.
            config = Gson().fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
