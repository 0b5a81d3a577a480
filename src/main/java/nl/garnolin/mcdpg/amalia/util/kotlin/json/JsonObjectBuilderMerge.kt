package nl.garnolin.mcdpg.amalia.util.kotlin.json

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/**
 * Puts every entry of [json] into the object being built; a key that is already there takes the
 * new value.
 */
fun JsonObjectBuilder.merge(json: JsonObject) {
    json.forEach { (key, value) -> put(key, value) }
}

/**
 * Puts every entry of [values] as a string; a key that is already there takes the new value.
 */
fun JsonObjectBuilder.merge(values: Map<String, String>) {
    values.forEach { (key, value) -> put(key, value) }
}
