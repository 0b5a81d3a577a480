/*
 * Converts Intro objects to and from JSON objects with the keys "text" and "id". fromJson matches
 * names by index against options and reads both values with one shared nullable string adapter,
 * building the Intro after endObject. toJson writes both keys in that fixed order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class IntroJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Intro>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "id")

    /**
     * Serves both "text" and "id"; the last argument only names the property in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): Intro {
        var text: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key leaves its value null, and unknown keys are skipped below, so
                // extra fields do not change the result.
                0 -> text = nullableStringAdapter.fromJson(reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Intro(
                text = text,
                id = id
        )
    }

    override fun toJson(writer: JsonWriter, value: Intro?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Intro)"
}
