/*
 * Reads and writes ImageContent as a JSON object with the keys url, density and scaleType. url and
 * scaleType are required: an explicit null throws as soon as it is read, while a missing key
 * throws only after the object has closed. density may be absent or null. scaleType is parsed by
 * whatever adapter moshi supplies for ScaleType.
 */
package com.pellatix.temptationsdk.viewEngine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ImageContentJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ImageContent>() {

    /**
     * The positions here, 0 to 2, must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "density", "scaleType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "url")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "density")
    private val scaleTypeAdapter: JsonAdapter<ScaleType> = moshi.adapter<ScaleType>(ScaleType::class.java,
            emptySet(), "scaleType")

    /**
     * The capacity 34 is the exact label length: 21 for the prefix, 12 for ImageContent and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ImageContent").append(')')
           }

    override fun fromJson(reader: JsonReader): ImageContent {
        reader.beginObject()
        var url: String? = null
        var density: String? = null
        var scaleType: ScaleType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for url fails at once, naming the field and the reader's path,
                    // rather than leaving url unset.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                1 -> density = nullableStringAdapter.fromJson(reader)
                2 -> {
                    scaleType = scaleTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("scaleType", "scaleType", reader)
                }
            }
        }
        reader.endObject()
        // These checks catch keys that never appeared, since the locals start as null and are set
        // only when a key is read.
        return ImageContent(
                url = url ?: throw Util.missingProperty("url", "url", reader),
                scaleType = scaleType ?: throw Util.missingProperty("scaleType", "scaleType", reader),
                density = density
        )
    }

    /**
     * Writing needs a non-null value; url and scaleType are written through non-null adapters and
     * density through the nullable one.
     */
    override fun toJson(writer: JsonWriter, value: ImageContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("density")
        nullableStringAdapter.toJson(writer, value.density)
        writer.name("scaleType")
        scaleTypeAdapter.toJson(writer, value.scaleType)
        writer.endObject()
    }


}
