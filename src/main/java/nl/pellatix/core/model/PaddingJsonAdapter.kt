/*
 * Converts Padding to and from a JSON object with four integer keys. fromJson collects each key
 * into a nullable local and skips unknown keys. It builds Padding only once the object is closed,
 * so every key must appear. toJson writes all four in the order bottom, left, right, top.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaddingJsonAdapter(moshi: Moshi) : JsonAdapter<Padding>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bottom", "left", "right", "top")
    /**
     * A single Int adapter is shared by all four keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "bottom")

    override fun fromJson(reader: JsonReader): Padding {
        var bottom: Int? = null
        var left: Int? = null
        var right: Int? = null
        var top: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a name not listed; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while an absent key is caught only after the
                // loop.
                0 -> bottom = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bottom", "bottom", reader)
                1 -> left = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("left", "left", reader)
                2 -> right = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("right", "right", reader)
                3 -> top = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("top", "top", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so if both bottom and top are missing the error names
        // bottom.
        return Padding(
                bottom ?: throw Util.missingProperty("bottom", "bottom", reader),
                left ?: throw Util.missingProperty("left", "left", reader),
                right ?: throw Util.missingProperty("right", "right", reader),
                top ?: throw Util.missingProperty("top", "top", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Padding?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bottom")
        intAdapter.toJson(writer, value.bottom)
        writer.name("left")
        intAdapter.toJson(writer, value.left)
        writer.name("right")
        intAdapter.toJson(writer, value.right)
        writer.name("top")
        intAdapter.toJson(writer, value.top)
        writer.endObject()
    }

    /**
     * Capacity 29: 21 characters of prefix, 7 of Padding and 1 closing paren.
     */
    override fun toString(): String = StringBuilder(29).let { builder ->
        builder.append("GeneratedJsonAdapter(").append("Padding").append(')').toString()
    }
}
