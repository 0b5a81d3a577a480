package cache

import java.util.concurrent.ConcurrentHashMap

/**
 * Values kept for the rest of the process, by key.
 */
object LocalCache {
    private val values = ConcurrentHashMap<String, String>()

    fun put(key: String, value: String) {
        values[key] = value
    }
}
