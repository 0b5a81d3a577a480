/*
 * Converts DayPart objects to and from JSON objects with the string keys title, icon and
 * temperature, all routed through one nullable String adapter. Missing keys produce null fields
 * and unknown keys are skipped, so input may carry extra keys without failing.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DayPartJsonAdapter(moshi: Moshi) : JsonAdapter<DayPart>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "temperature")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): DayPart {
        var title: String? = null
        var icon: String? = null
        var temperature: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branches 0, 1 and 2 follow the order title, icon, temperature passed to Options.of;
            // reordering that list would put values into the wrong fields.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> icon = nullableStringAdapter.fromJson(reader)
                2 -> temperature = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DayPart(
            title = title,
            icon = icon,
            temperature = temperature,
        )
    }

    /**
     * A null DayPart cannot be written directly; wrap the adapter with nullSafe() for that case.
     */
    override fun toJson(writer: JsonWriter, value_: DayPart?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("temperature")
        nullableStringAdapter.toJson(writer, value_.temperature)
        writer.endObject()
    }

    /**
     * 29 = 21 for the prefix + 7 for DayPart + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("DayPart").append(')')
    }
}
