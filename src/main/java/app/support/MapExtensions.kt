/*
 * Typed lookups on a String-to-Any map that return a supplied fallback when the entry is missing,
 * empty with replaceEmpty set, or, for doubles, unparsable.
 */
package app.support

internal fun Map<String, Any>.getStringOrFallback(key: String, fallback: String?, replaceEmpty: Boolean = false): String? {
    // A value that is present but not a String makes this cast throw ClassCastException.
    val value = this[key] as String?
    return if (value == null || (replaceEmpty && value.isEmpty())) {
        fallback
    } else {
        value
    }
}

internal fun Map<String, Any>.getStringOrDefault(key: String, default: String, replaceEmpty: Boolean = false): String {
    val value = this[key] as String?
    return if (value == null || (replaceEmpty && value.isEmpty())) {
        default
    } else {
        value
    }
}

internal fun Map<String, Any>.getDoubleOrDefault(key: String, defaultValue: Double?): Double? {
    // For example, "1.5" gives 1.5, while an Int 2 or "abc" gives defaultValue.
    return when (val value = this[key]) {
        is Double -> value
        is String -> value.toDoubleOrNull() ?: defaultValue
        else -> defaultValue
    }
}
