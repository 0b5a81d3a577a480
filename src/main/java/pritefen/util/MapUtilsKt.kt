/*
 * Map helpers: an atomic get-or-insert for concurrent maps, and a copy without null-valued
 * entries.
 */
package pritefen.util

import java.util.concurrent.ConcurrentMap

inline fun <K, V : Any> ConcurrentMap<K, V>.getOrPutAtomic(key: K, defaultValue: () -> V): V {
    var value = get(key)
    if (value == null) {
        value = defaultValue()
        val existing = putIfAbsent(key, value)
        // Another thread stored a value first, so its value wins and the one just computed is
        // discarded.
        if (existing != null) {
            value = existing
        }
    }
    return value
}

fun <K, V : Any> Map<K, V?>.filterNonNullValues(): Map<K, V> {
    val result = mutableMapOf<K, V>()
    for ((key, value) in this) {
        if (value != null) {
            result[key] = value
        }
    }
    return result
}
