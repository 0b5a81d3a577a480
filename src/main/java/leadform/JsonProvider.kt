/*
 * Shared Json settings: unknown keys ignored, lenient parsing, unusable inputs coerced to
 * defaults, defaults encoded.
 */
package leadform

import kotlinx.serialization.json.Json

object JsonProvider {
    val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        useAlternativeNames = false
        isLenient = true
        coerceInputValues = true
    }
}
