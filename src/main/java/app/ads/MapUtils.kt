package app.ads

/**
 * Returns a new map without null-valued entries, e.g. {a=1, b=null} becomes {a=1}.
 */
fun <K, V : Any> Map<K, V?>.withoutNullValues(): Map<K, V> {
    val newMap = mutableMapOf<K, V>()

    for ((key, value) in this) {
        if (value != null) {
            newMap[key] = value
        }
    }

    return newMap
}
