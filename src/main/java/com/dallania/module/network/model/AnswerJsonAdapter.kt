/*
 * Reads and writes an Answer as a JSON object with the keys "text" and "id", both handled by one
 * nullable string adapter. Every other key, including componentType and uniqueId, is skipped on
 * read and never written. As a result, each decoded Answer gets a new uniqueId from the base class
 * default.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AnswerJsonAdapter(moshi: Moshi) : JsonAdapter<Answer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "text")
    override fun fromJson(reader: JsonReader): Answer {
        reader.beginObject()
        var text: String? = null
        var id: String? = null
        // A key missing from the input leaves its field null, and a repeated key keeps its last
        // value.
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
        return Answer(text, id)
    }

    override fun toJson(writer: JsonWriter, value_: Answer?) {
        // Null input is rejected here; callers that must write null need the nullSafe() wrapper
        // named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Answer").append(')')
        }
}
