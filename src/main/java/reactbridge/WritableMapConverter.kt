/*
 * Converts Kotlin maps and lists, value by value, into React Native's Java-only map and array, and
 * turns readable maps into bundles through Arguments. The map and list converters call each other
 * for nested values, so the output is as deep as the input.
 */
package reactbridge

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

/**
 * Turns Kotlin maps into the maps that React Native promises and events carry, and back into
 * bundles. Nested maps and lists are converted too; any other value is sent as its string.
 */
object WritableMapConverter {
    /**
     * Delegates to the extension below, which callers can also use directly.
     */
    fun toWritableMap(map: Map<String, Any?>): WritableMap = map.toWritableMap()

    /**
     * Converting back is left entirely to Arguments.toBundle.
     */
    fun toBundle(map: ReadableMap): Bundle? = Arguments.toBundle(map)
}

/**
 * Branch order matters: Int is tested before Number, so 3 stays an integer while 3L and 2.5f go
 * out as doubles (3.0, 2.5). A ReadableMap is put unchanged; other maps get string keys, so a key
 * of 1 becomes "1".
 */
fun Map<String, Any?>.toWritableMap(): WritableMap = JavaOnlyMap().also { writable ->
    forEach { (key, value) ->
        when (value) {
            // A null value keeps its key and is sent as an explicit null.
            null -> writable.putNull(key)
            is Boolean -> writable.putBoolean(key, value)
            is Int -> writable.putInt(key, value)
            is Number -> writable.putDouble(key, value.toDouble())
            is String -> writable.putString(key, value)
            is ReadableMap -> writable.putMap(key, value)
            is Map<*, *> -> writable.putMap(key, value.entries.associate { it.key.toString() to it.value }.toWritableMap())
            is List<*> -> writable.putArray(key, value.toWritableArray())
            else -> writable.putString(key, value.toString())
        }
    }
}

/**
 * Mirrors the map branches for list elements, except that there is no ReadableMap case here.
 */
private fun List<*>.toWritableArray(): WritableArray = JavaOnlyArray().also { array ->
    forEach { value ->
        when (value) {
            null -> array.pushNull()
            is Boolean -> array.pushBoolean(value)
            is Int -> array.pushInt(value)
            is Number -> array.pushDouble(value.toDouble())
            is String -> array.pushString(value)
            is Map<*, *> -> array.pushMap(value.entries.associate { it.key.toString() to it.value }.toWritableMap())
            is List<*> -> array.pushArray(value.toWritableArray())
            else -> array.pushString(value.toString())
        }
    }
}
