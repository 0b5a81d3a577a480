/*
 * Converts AD to and from JSON objects with the keys pos, type, config and id. fromJson accepts
 * keys in any order and skips unknown ones. pos, type and config must be present and non-null,
 * while id may be missing or null. toJson writes all four keys in a fixed order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ADJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pos", "type", "config", "id")

    /**
     * Serves both pos and type, which are both required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "pos")

    /**
     * With Any as the value type, Moshi decodes numbers inside config as Double, so an integer
     * such as 3 comes back as 3.0.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
            moshi.adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "config")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "id")

    /**
     * 24 is the exact result length: 21 for the prefix, 2 for AD and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(24) {
            append("GeneratedJsonAdapter(").append("AD").append(')') }

    override fun fromJson(reader: JsonReader): AD {
        var pos: String? = null
        var type: String? = null
        var config: Map<String, Any>? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pos = stringAdapter.fromJson(reader)
                    if (pos == null) {
                        throw Util.unexpectedNull("pos", "pos", reader)
                    }
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    config = mapOfStringAnyAdapter.fromJson(reader)
                    if (config == null) {
                        throw Util.unexpectedNull("config", "config", reader)
                    }
                }
                // Unlike the other keys, an explicit null is accepted here and leaves id null,
                // which is the same result as leaving the key out.
                3 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AD(
            pos = pos ?: throw Util.missingProperty("pos", "pos", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            config = config ?: throw Util.missingProperty("config", "config", reader),
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value_: AD?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pos")
        stringAdapter.toJson(writer, value_.pos)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("config")
        mapOfStringAnyAdapter.toJson(writer, value_.config)
        // id is written even when it is null; the null goes through nullValue, so whether the key
        // appears depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
