package prefs

import java.util.concurrent.ConcurrentHashMap

/**
 * String values cached for the rest of the process, by key; a key never cached reads as null.
 */
object PrefCacheObject {
    private val values = ConcurrentHashMap<String, String>()

    fun getString(key: String): String? = values[key]
}
