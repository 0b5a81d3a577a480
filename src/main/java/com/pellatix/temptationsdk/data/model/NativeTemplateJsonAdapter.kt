/*
 * Converts NativeTemplate objects to and from JSON objects keyed id, position, scrollable and
 * json, using Moshi adapters looked up once at construction. The json field goes through the
 * string adapter, so it must arrive as a JSON string, not a nested object. Reading hands each
 * known value to its field adapter, skips the rest and builds the NativeTemplate after the object
 * closes. All four fields are required: a JSON null fails when read, a missing key once the object
 * ends.
 */
package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NativeTemplateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NativeTemplate>() {

    /**
     * selectName returns an index into this list, so its order must match branches 0 to 3 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "position",
        "scrollable",
        "json"
    )

    /**
     * Also reused for json, since both fields are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(
        Position::class.java,
        emptySet(),
        "position"
    )

    /**
     * javaPrimitiveType is never null for Boolean, so this always asks Moshi for the primitive
     * boolean adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType ?: Boolean::class.java,
        emptySet(),
        "scrollable"
    )

    override fun toString(): String {
        // Capacity 36 matches the label: 21 prefix characters, 14 for NativeTemplate and the
        // closing parenthesis.
        return StringBuilder(36).append("GeneratedJsonAdapter(")
            .append("NativeTemplate").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): NativeTemplate {
        var id: String? = null
        var position: Position? = null
        var scrollable: Boolean? = null
        var json: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)

                    id ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                1 -> {
                    position = positionAdapter.fromJson(reader)

                    position ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "position",
                        "position",
                        reader
                    )
                }
                2 -> {
                    scrollable = booleanAdapter.fromJson(reader)

                    scrollable ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "scrollable",
                        "scrollable",
                        reader
                    )
                }
                3 -> {
                    json = stringAdapter.fromJson(reader)

                    json ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "json",
                        "json",
                        reader
                    )
                }
                -1 -> {
                    // Unknown keys are skipped with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With a repeated key the last value wins; absent fields raise missingProperty, checked in
        // constructor order from id to json.
        return NativeTemplate(
            id ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "id",
                "id",
                reader
            ),
            position ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "position",
                "position",
                reader
            ),
            scrollable ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "scrollable",
                "scrollable",
                reader
            ),
            json ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "json",
                "json",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: NativeTemplate?) {
        if (value_ == null) {
            // Nullable writes are left to a nullSafe wrapper around this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the order id, position, scrollable, json.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("scrollable")
        booleanAdapter.toJson(writer, value_.scrollable)
        writer.name("json")
        stringAdapter.toJson(writer, value_.json)
        writer.endObject()
    }
}
