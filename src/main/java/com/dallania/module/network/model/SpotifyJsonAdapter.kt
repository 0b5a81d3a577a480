/*
 * Converts Spotify to and from JSON, with a required embedUrl and an optional id. A non-null
 * string adapter enforces the requirement while reading. The constructor is called directly
 * because neither property has a default.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpotifyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Spotify>() {
    private val options: JsonReader.Options = JsonReader.Options.of("embedUrl", "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "embedUrl")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): Spotify {
        var embedUrl: String? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for embedUrl fails here, inside the loop, with an
                // unexpected-null error that names the property.
                0 -> embedUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedUrl", "embedUrl", reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing embedUrl key can only be detected after the whole object has been read, so it
        // fails here as a missing property.
        return Spotify(
            embedUrl = embedUrl ?: throw Util.missingProperty("embedUrl", "embedUrl", reader),
            id = id,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Spotify?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("embedUrl")
        stringAdapter.toJson(writer, value_.embedUrl)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 29 is 21 prefix characters plus 7 for the type name plus 1 for the bracket.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Spotify").append(')')
    }
}
