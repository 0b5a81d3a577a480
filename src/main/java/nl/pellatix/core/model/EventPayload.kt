/*
 * Holds the brand and shortId strings of an event payload, and both are required.
 */
package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventPayload(
    @Json(name = "brand")
    val brand: String,
    @Json(name = "shortId")
    val shortId: String,
)
