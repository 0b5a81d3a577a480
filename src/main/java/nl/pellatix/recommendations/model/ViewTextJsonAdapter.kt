/*
 * Converts ViewText to and from JSON, reading only the "text" key and skipping any other key
 * together with its value. A missing text key or an explicit null for it throws, so every returned
 * ViewText carries a string.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ViewTextJsonAdapter(moshi: Moshi) : JsonAdapter<ViewText>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "text"
    )

    override fun fromJson(reader: JsonReader): ViewText? {
        reader.beginObject()
        var text: String? = null
        while (reader.hasNext()) {
            // A repeated text key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
            }
        }
        // endObject runs before the presence check, so the whole object is consumed even when text
        // turns out to be missing.
        reader.endObject()
        // Non-null value `text` was initialized with param index 0
        return ViewText(
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ViewText?) {
        if (value == null) {
            // Null values are refused; wrap this adapter with nullSafe() to allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    /**
     * Capacity 30 is the label's exact length, 21 + 8 + 1 characters.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("ViewText")
        append(')')
    }
}
