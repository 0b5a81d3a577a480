/*
 * Reads and writes a Title as a JSON object whose only known key is "text". Any other key is
 * skipped, and an absent "text" leaves the property null.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TitleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Title>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "text")

    public override fun fromJson(reader: JsonReader): Title {
        var text: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "text" and -1 for every other key, so the -1 branch must
            // consume both the name and its whole value to keep the reader aligned on the next
            // key.
            when (reader.selectName(options)) {
                0 -> text = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Title(
            text = text
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Title?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * 27 = 21 for the prefix + 5 for "Title" + 1 for ')'.
     */
    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Title").append(')')
    }
}
