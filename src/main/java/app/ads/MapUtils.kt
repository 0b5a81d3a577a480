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

/**
 * A slot's targeting: the common map, overridden by the Android one, and the client's over both
 * (later maps overwrite equal keys); null values are dropped.
 */
fun mergeTargeting(
    targeting: Map<String, String?>,
    targetingAndroid: Map<String, String?>,
    clientTargeting: Map<String, String>,
): Map<String, String> = targeting.toMutableMap().apply {
    putAll(targetingAndroid)
    putAll(clientTargeting)
}.withoutNullValues()
