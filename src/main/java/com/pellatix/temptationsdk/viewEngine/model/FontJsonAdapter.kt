/*
 * Reads and writes Font as a JSON object with four keys. selectName maps each key to its position
 * in options, and the when branch stores the value through one of two adapters taken from moshi: a
 * shared nullable String adapter for the three string fields and a Map<String, String> adapter for
 * the version map. Every field is optional, so absent keys stay null. toJson always writes the
 * keys in the same fixed order.
 */
package com.pellatix.temptationsdk.viewEngine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class FontJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Font>() {

    /**
     * The order of these names fixes the indexes 0 to 3 used in fromJson, so reordering them
     * silently swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("androidFont",
            "androidFontStyle", "iosFont", "customAndroidFontVersions")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "androidFont")
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java, String::class.java,
                    String::class.java), emptySet(), "customAndroidFontVersions")

    /**
     * The capacity 26 equals the label's length: 21 for the prefix, 4 for Font and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Font").append(')')
           }

    override fun fromJson(reader: JsonReader): Font {
        reader.beginObject()
        var androidFont: String? = null
        var androidFontStyle: String? = null
        var iosFont: String? = null
        var customAndroidFontVersions: Map<String, String>? = null
        // When a key repeats, the later value overwrites the earlier one, because each branch
        // simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, even nested ones, so
                    // extra JSON fields do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> androidFont = nullableStringAdapter.fromJson(reader)
                1 -> androidFontStyle = nullableStringAdapter.fromJson(reader)
                2 -> iosFont = nullableStringAdapter.fromJson(reader)
                3 -> customAndroidFontVersions = nullableMapOfStringStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Font(
                androidFont = androidFont,
                androidFontStyle = androidFontStyle,
                iosFont = iosFont,
                customAndroidFontVersions = customAndroidFontVersions
        )
    }

    /**
     * The Font itself must not be null here; its fields may be null and are handed to the nullable
     * adapters.
     */
    override fun toJson(writer: JsonWriter, value: Font?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("androidFont")
        nullableStringAdapter.toJson(writer, value.androidFont)
        writer.name("androidFontStyle")
        nullableStringAdapter.toJson(writer, value.androidFontStyle)
        writer.name("iosFont")
        nullableStringAdapter.toJson(writer, value.iosFont)
        writer.name("customAndroidFontVersions")
        nullableMapOfStringStringAdapter.toJson(writer, value.customAndroidFontVersions)
        writer.endObject()
    }
}
