/*
 * Converts Action objects to and from JSON objects keyed type, url, event and info, using
 * per-field Moshi adapters looked up once at construction. Reading matches each key against a
 * fixed option list, hands its value to that field's adapter, skips unknown keys and builds the
 * Action only after the object closes. Writing emits the four keys in a fixed order. Only type is
 * required; the others may be absent or null.
 */
package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Action>() {

    /**
     * selectName returns an index into this list, so its order must match branches 0 to 3 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "url",
        "event",
        "info"
    )

    private val actionTypeAdapter: JsonAdapter<ActionType> = moshi.adapter(
        ActionType::class.java,
        emptySet(),
        "type"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url"
    )

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "event"
        )

    private val nullableMutableMapOfStringAnyAdapter: JsonAdapter<MutableMap<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "info"
        )

    override fun toString(): String {
        // Capacity 28 is the exact label length: 21 prefix characters, 6 for Action and the
        // closing parenthesis.
        return StringBuilder(28).append("GeneratedJsonAdapter(")
            .append("Action").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Action {
        var type: ActionType? = null
        var url: String? = null
        var event: Map<String, Any>? = null
        var info: MutableMap<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = actionTypeAdapter.fromJson(reader)

                    // A JSON null for type fails at once, with the reader's path in the error.
                    type ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
                1 -> url = nullableStringAdapter.fromJson(reader)
                2 -> event = nullableMapOfStringAnyAdapter.fromJson(reader)
                3 -> info = nullableMutableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped along with their whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent type is caught only here, after the whole object is read; a repeated key keeps
        // its last value.
        return Action(
            type
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "type",
                    "type",
                    reader
                ),
            url,
            event,
            info
        )
    }

    override fun toJson(writer: JsonWriter, value_: Action?) {
        if (value_ == null) {
            // Nullable writes are left to a nullSafe wrapper around this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Whether a null url, event or info is emitted depends on the writer's serializeNulls
        // setting.
        writer.name("type")
        actionTypeAdapter.toJson(writer, value_.type)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("event")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.event)
        writer.name("info")
        nullableMutableMapOfStringAnyAdapter.toJson(writer, value_.info)
        writer.endObject()
    }
}
