/*
 * Reads and writes an Event as a JSON object with the keys "event" and "payload", handing each
 * value to the adapter Moshi supplies for EventInfo or EventPayload. fromJson accepts the two keys
 * in any order and skips unknown ones. It builds the Event only after the object closes. toJson
 * writes event first and then payload.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** [JsonAdapter] implementation for [Event]. */
class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    /**
     * selectName returns the index in this list: 0 for "event" and 1 for "payload".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("event", "payload")
    private val eventInfoAdapter = moshi.adapter<EventInfo>(EventInfo::class.java, emptySet(), "event")
    private val eventPayloadAdapter = moshi.adapter<EventPayload>(EventPayload::class.java, emptySet(), "payload")

    override fun fromJson(reader: JsonReader): Event {
        var eventInfo = null as EventInfo?
        var eventPayload = null as EventPayload?

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value throws here. A duplicate key
                // overwrites the earlier value.
                0 -> eventInfo = eventInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "event", "event", reader
                )
                1 -> eventPayload = eventPayloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "payload", "payload", reader
                )
                -1 -> {
                    // An unmatched name is not consumed by selectName, so both the name and its
                    // value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is only detected here, after endObject, and is reported as a missing
        // property rather than an unexpected null.
        return Event(
            event = eventInfo ?: throw Util.missingProperty("event", "event", reader),
            payload = eventPayload ?: throw Util.missingProperty("payload", "payload", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Event?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("event")
        eventInfoAdapter.toJson(writer, value_.event)
        writer.name("payload")
        eventPayloadAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Event").append(')')
    }
}
