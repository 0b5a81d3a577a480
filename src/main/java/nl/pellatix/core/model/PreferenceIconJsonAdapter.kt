/*
 * Reads and writes PreferenceIcon as a JSON object with a single src string; other keys are
 * skipped on read, and a missing or null src raises an error.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreferenceIconJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceIcon>() {
    private val options: JsonReader.Options = JsonReader.Options.of("src")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "src")

    override fun fromJson(reader: JsonReader): PreferenceIcon {
        var src: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If src appears more than once, the last value wins.
                0 -> src = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("src", "src", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PreferenceIcon(src ?: throw Util.missingProperty("src", "src", reader))
    }

    override fun toJson(writer: JsonWriter, value: PreferenceIcon?) {
        // Writing null is refused here; a nullSafe wrapper must handle nulls before this adapter
        // is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("src")
        stringAdapter.toJson(writer, value.src)
        writer.endObject()
    }

    /**
     * Capacity 36 matches the result: 21 + 14 + 1 characters.
     */
    override fun toString(): String = StringBuilder(36).let { builder ->
        builder.append("GeneratedJsonAdapter(").append("PreferenceIcon").append(')').toString()
    }
}
