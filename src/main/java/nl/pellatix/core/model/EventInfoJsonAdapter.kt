/*
 * Reads and writes an EventInfo as a JSON object with required string keys context and type.
 * fromJson scans the object once, keeping each known key in a local, and builds the value only
 * after the loop. toJson writes context first, then type. The options table and the string adapter
 * are created once and reused by all calls.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("context", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "context")

    /**
     * The capacity of 31 equals the length of the text built below.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("EventInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): EventInfo {
        var context: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is context and index 1 is type. A null value throws here, and a later
                // duplicate key replaces an earlier one.
                0 -> context = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context",
                        "context", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here; for example, input {"type":"x"} fails on context.
        return EventInfo(
                context = context ?: throw Util.missingProperty("context", "context", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EventInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("context")
        stringAdapter.toJson(writer, value.context)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
