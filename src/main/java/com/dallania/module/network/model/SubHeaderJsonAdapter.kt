/*
 * Reads and writes SubHeader as a JSON object with nullable text and id strings that share one
 * adapter. Absent keys leave null, and unknown keys are skipped along with their values.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubHeaderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubHeader>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): SubHeader {
        var text: String? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = nullableStringAdapter.fromJson(reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubHeader(
            text = text,
            id = id,
        )
    }

    /**
     * A null value is rejected here, so callers that need to write nullable values must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SubHeader?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in options order, text before id.
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 31 is 21 prefix characters plus 9 for the type name plus 1 for the bracket.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SubHeader").append(')')
    }
}
