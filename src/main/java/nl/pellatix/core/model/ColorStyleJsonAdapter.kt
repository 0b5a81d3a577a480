/*
 * Maps a ColorStyle to a JSON object holding string keys dark and light, and back. fromJson passes
 * over the object once, keeping each recognised key in a local variable, and constructs the style
 * only when both are present. toJson emits both keys in the same fixed order. One options table
 * and one string adapter per instance serve all calls.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ColorStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ColorStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dark", "light")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dark")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ColorStyle").append(')')
    }

    override fun fromJson(reader: JsonReader): ColorStyle {
        var dark: String? = null
        var light: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key throws at once. Unknown keys such as "mode" are
                // skipped together with their whole value, including nested objects.
                0 -> dark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dark",
                        "dark", reader)
                1 -> light = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("light",
                        "light", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and fails instead.
        return ColorStyle(
                dark = dark ?: throw Util.missingProperty("dark", "dark", reader),
                light = light ?: throw Util.missingProperty("light", "light", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ColorStyle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dark")
        stringAdapter.toJson(writer, value.dark)
        writer.name("light")
        stringAdapter.toJson(writer, value.light)
        writer.endObject()
    }
}
