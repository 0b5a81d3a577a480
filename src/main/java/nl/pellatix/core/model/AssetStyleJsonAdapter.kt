/*
 * Turns an AssetStyle into a JSON object with string keys dark and light, and back again. fromJson
 * reads the object once, storing each known key in a local slot, and builds the style only after
 * both keys were seen. toJson writes both keys in that same order. The options table and the
 * string adapter are made once per instance and reused by every call.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssetStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssetStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dark", "light")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dark")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AssetStyle").append(')')
    }

    override fun fromJson(reader: JsonReader): AssetStyle {
        var dark: String? = null
        var light: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for dark, 1 for light and -1 for any other key. A repeated key
            // overwrites the earlier one, so {"dark":"a","dark":"b"} keeps b.
            when (reader.selectName(options)) {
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
        // If either key is absent, its slot is still null and this throws.
        return AssetStyle(
                dark = dark ?: throw Util.missingProperty("dark", "dark", reader),
                light = light ?: throw Util.missingProperty("light", "light", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AssetStyle?) {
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
