package app.support

import kotlin.reflect.full.createType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

/**
 * Converts a value to a [JsonElement] using the following rules:
 * - `null` -> [JsonNull]
 * - Numbers -> [JsonPrimitive]
 * - Booleans -> [JsonPrimitive]
 * - [String] -> [JsonPrimitive]
 * - Arrays/lists -> [JsonArray]
 * - Maps -> [JsonObject]
 * - Other objects -> serialized with kotlinx.serialization using the value's runtime type
 *
 * @return The [JsonElement] representation of the value.
 */
fun Any?.toJsonElement(): JsonElement {
    // JsonElement is matched before the general cases, so existing elements pass through
    // unchanged.
    return when (this) {
        null -> JsonNull
        is JsonElement -> this
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        is String -> JsonPrimitive(this)
        is Array<*> -> JsonArray(map { it.toJsonElement() })
        is List<*> -> JsonArray(map { it.toJsonElement() })
        is Map<*, *> -> {
            // Keys become strings via toString(), so two keys with the same text keep only the
            // last value.
            this
                .map { it.key.toString() to it.value.toJsonElement() }
                .toMap()
                .let { JsonObject(it) }
        }

        else -> {
            // Uses the runtime class's serializer, and a type without a kotlinx serializer throws
            // at runtime.
            Json.encodeToJsonElement(
                serializer(this::class.createType()),
                this
            )
        }
    }
}
