/*
 * Maps TrackingEvents to and from a JSON object with the keys "event" and "value". The string goes
 * through a String? adapter. The nested object is handed to whatever adapter the given Moshi
 * supplies for Value, so its fields are parsed there rather than here.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TrackingEventsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackingEvents>() {
    private val options: JsonReader.Options = JsonReader.Options.of("event", "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "event")

    /**
     * Looked up once, in the constructor, and reused for every read and write of the nested
     * object.
     */
    private val nullableValueAdapter: JsonAdapter<Value?> = moshi.adapter(Value::class.java,
            emptySet(), "value")

    public override fun fromJson(reader: JsonReader): TrackingEvents {
        var event: String? = null
        var value: Value? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> event = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableValueAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrackingEvents(
            event = event,
            value = value
        )
    }

    /**
     * Both keys are always written, event first and then value; a null value_ throws instead of
     * writing anything.
     */
    public override fun toJson(writer: JsonWriter, value_: TrackingEvents?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        nullableStringAdapter.toJson(writer, value_.event)
        writer.name("value")
        nullableValueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * 36 = 21 for the prefix + 14 for "TrackingEvents" + 1 for ')'.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TrackingEvents").append(')')
    }
}
