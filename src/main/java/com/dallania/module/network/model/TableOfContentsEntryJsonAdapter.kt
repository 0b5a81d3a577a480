/*
 * Converts a TableOfContentsEntry to and from a JSON object with the keys index, id and title, all
 * nullable. fromJson walks the object once, matches each key against the option table and hands
 * values to Moshi's boxed Int and String adapters. toJson writes all three keys in a fixed order
 * and emits null for absent values.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TableOfContentsEntryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TableOfContentsEntry>() {
    /**
     * Option indices 0, 1 and 2 match the when branches in fromJson, so reordering these names
     * changes which variable receives each value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("index", "id", "title")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "index")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TableOfContentsEntry").append(')')
    }

    /**
     * A missing key leaves its variable null, and a repeated key keeps its last value; unknown
     * keys are skipped, so {"title":"A","x":1} yields index=null, id=null, title="A".
     */
    override fun fromJson(reader: JsonReader): TableOfContentsEntry {
        reader.beginObject()
        var index: Int? = null
        var id: String? = null
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> index = nullableIntAdapter.fromJson(reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TableOfContentsEntry(
            index = index,
            id = id,
            title = title,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TableOfContentsEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("index")
        nullableIntAdapter.toJson(writer, value_.index)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
