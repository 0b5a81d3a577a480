package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both event and payload are required and neither may be null.
 */
@JsonClass(generateAdapter = true)
data class Event (
    /**
     * Some identifiers for the event
     */
    @Json(name = "event")
    val event: EventInfo,

    /**
     * Payload of the event
     */
    @Json(name = "payload")
    val payload: EventPayload
)
