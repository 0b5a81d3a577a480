/*
 * Maps Question to and from a JSON object with optional text and id strings. Reading skips any
 * other keys, and writing always puts out both keys in that order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QuestionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Question>() {
    /**
     * Index 0 is text and 1 is id, matching the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "text",
            "id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "text",
        )

    /**
     * 30 = 21 prefix characters + 8 for Question + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("Question")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Question {
        reader.beginObject()
        var tmpText: String? = null
        var tmpId: String? = null
        while (reader.hasNext()) {
            // Missing keys leave text or id null; there are no required fields to check after the
            // loop.
            when (reader.selectName(options)) {
                0 -> tmpText = nullableStringAdapter.fromJson(reader)

                1 -> tmpId = nullableStringAdapter.fromJson(reader)

                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Question(
            text = tmpText,
            id = tmpId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Question?,
    ) {
        // Callers that may pass null must wrap this adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(
            writer,
            value_.text,
        )
        writer.name("id")
        nullableStringAdapter.toJson(
            writer,
            value_.id,
        )
        writer.endObject()
    }
}
