/*
 * Typed lookups on a String-to-Any HashMap. They return null or a caller-supplied default when the
 * key is absent, and wrap the lookup and cast in a try that falls back the same way.
 */
package nl.garnolin.mcdpg.amalia.core.ext

inline fun <ReturnType> HashMap<String, Any>.getOrNull(key: String) : ReturnType? {
    return try {
        if (this.containsKey(key)) {
            this[key] as ReturnType
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}

inline fun <ReturnType> HashMap<String, Any>.getOrDefaultCompat(key: String, defaultValue: ReturnType) : ReturnType {
    try {
        return if (this.containsKey(key)) {
            this[key] as ReturnType
        } else {
            defaultValue
        }
    } catch (e: Exception) {
        return defaultValue
    }
}
