/*
 * Reads and writes SeparatorStyle as a JSON object whose only known key, backgroundColor, is
 * handed in both directions to the ColorStyle adapter that the Moshi instance resolves. Other keys
 * are skipped, and a null or absent backgroundColor raises an error.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeparatorStyleJsonAdapter(moshi: Moshi) : JsonAdapter<SeparatorStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor")
    /**
     * Resolved once at construction, so the Moshi instance must already be able to supply an
     * adapter for ColorStyle.
     */
    private val colorStyleAdapter: JsonAdapter<ColorStyle> = moshi.adapter<ColorStyle>(
            ColorStyle::class.java, emptySet(), "backgroundColor")

    override fun fromJson(reader: JsonReader): SeparatorStyle {
        var backgroundColor: ColorStyle? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> backgroundColor = colorStyleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                -1 -> {
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SeparatorStyle(backgroundColor ?:
                throw Util.missingProperty("backgroundColor", "backgroundColor", reader))
    }

    override fun toJson(writer: JsonWriter, value: SeparatorStyle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundColor")
        colorStyleAdapter.toJson(writer, value.backgroundColor)
        writer.endObject()
    }

    /**
     * Capacity 36: 21 prefix characters, 14 for SeparatorStyle and 1 paren.
     */
    override fun toString(): String = StringBuilder(36).let { builder ->
        builder.append("GeneratedJsonAdapter(").append("SeparatorStyle").append(')').toString()
    }
}
