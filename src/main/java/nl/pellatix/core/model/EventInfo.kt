/*
 * Holds an event's context and type strings, both required in JSON.
 */
package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventInfo(
    @Json(name = "context")
    val context: String,

    @Json(name = "type")
    val type: String
)
