/*
 * Converts an EventPayload to and from a JSON object with two required string keys, "brand" and
 * "shortId". Both keys share one String adapter. fromJson accepts the keys in any order and skips
 * others, then checks for absent keys once the object closes. toJson writes brand first and then
 * shortId.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** [JsonAdapter] implementation for [EventPayload]. */
class EventPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EventPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "shortId")
    /**
     * One adapter serves both fields because both are non-null strings.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "brand")

    override fun fromJson(reader: JsonReader): EventPayload {
        var brand = null as String?
        var shortId = null as String?

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once instead of being stored.
                0 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "brand", "brand", reader
                )
                1 -> shortId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shortId", "shortId", reader
                )
                -1 -> {
                    // selectName does not consume an unmatched name, so skipName must run before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EventPayload(
            brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
            shortId = shortId ?: throw Util.missingProperty("shortId", "shortId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("shortId")
        stringAdapter.toJson(writer, value_.shortId)
        writer.endObject()
    }

    /**
     * The capacity 34 equals the length of the result: 21 for the prefix, 12 for the type name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("EventPayload").append(')')
    }
}
