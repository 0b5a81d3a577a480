/*
 * Reads and writes Snippet as a flat JSON object of seven nullable string properties, all handled
 * by one shared string adapter. No property has a default, so a missing key just leaves null and
 * the primary constructor is called directly, with no mask or reflection.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SnippetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Snippet>() {
    /**
     * The name order must match the indices in the when branches of fromJson, from 0 for html
     * through 6 for id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("html", "subType", "url", "mcId", "programSlug", "slug", "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "html")

    override fun fromJson(reader: JsonReader): Snippet {
        var html: String? = null
        var subType: String? = null
        var url: String? = null
        var mcId: String? = null
        var programSlug: String? = null
        var slug: String? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped together with their value, so extra fields in
            // the payload are tolerated. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> html = nullableStringAdapter.fromJson(reader)
                1 -> subType = nullableStringAdapter.fromJson(reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                3 -> mcId = nullableStringAdapter.fromJson(reader)
                4 -> programSlug = nullableStringAdapter.fromJson(reader)
                5 -> slug = nullableStringAdapter.fromJson(reader)
                6 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Snippet(
            html = html,
            subType = subType,
            url = url,
            mcId = mcId,
            programSlug = programSlug,
            slug = slug,
            id = id,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Snippet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is written under its key in the same order as the options. Null values
        // follow the writer's null-serialization setting.
        writer.beginObject()
        writer.name("html")
        nullableStringAdapter.toJson(writer, value_.html)
        writer.name("subType")
        nullableStringAdapter.toJson(writer, value_.subType)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("mcId")
        nullableStringAdapter.toJson(writer, value_.mcId)
        writer.name("programSlug")
        nullableStringAdapter.toJson(writer, value_.programSlug)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 29 is 21 prefix characters plus 7 for the type name plus 1 for the bracket.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Snippet").append(')')
    }
}
