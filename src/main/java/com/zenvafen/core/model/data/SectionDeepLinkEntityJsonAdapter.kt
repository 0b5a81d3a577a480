/*
 * Moshi adapter that maps SectionDeepLinkEntity to and from a JSON object with optional "title"
 * and "key" strings. fromJson walks the object's fields, matches each name against a precomputed
 * options table, and keeps values in locals. Once the object closes, it builds the entity from
 * them. toJson writes both names in a fixed order through the nullable string adapter.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SectionDeepLinkEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SectionDeepLinkEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "key")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): SectionDeepLinkEntity {
        var title: String? = null
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index in options, or -1 for an unknown name; unknown fields are
            // skipped with their values, so extra keys are tolerated.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> key = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SectionDeepLinkEntity(title = title, key = key)
    }

    override fun toJson(writer: JsonWriter, value: SectionDeepLinkEntity?) {
        // Only a null entity is rejected here; a missing or null field just leaves that property
        // null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"SectionDeepLinkEntity"})"
}
