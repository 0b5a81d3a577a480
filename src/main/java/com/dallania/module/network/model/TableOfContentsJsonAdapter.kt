/*
 * Converts a TableOfContents to and from a JSON object with an optional id and a required articles
 * array. fromJson reads keys in any order and skips unknown ones. Each articles element goes to
 * the Moshi adapter for TableOfContentsEntry, and toJson writes both keys unconditionally.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TableOfContentsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TableOfContents>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "articles")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Built from the parameterized List<TableOfContentsEntry> type so Moshi can find the element
     * adapter; unlike the id adapter, its declared result is non-null.
     */
    private val listOfTableOfContentsEntryAdapter: JsonAdapter<List<TableOfContentsEntry>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TableOfContentsEntry::class.java),
        emptySet(), "articles")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TableOfContents").append(')')
    }

    override fun fromJson(reader: JsonReader): TableOfContents {
        reader.beginObject()
        var id: String? = null
        var articles: List<TableOfContentsEntry>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for articles fails here at once, while an omitted articles
                // key fails only after endObject through missingProperty below; an empty array is
                // accepted.
                1 -> articles = listOfTableOfContentsEntryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("articles", "articles", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The id stays null whether it is absent or explicitly null, so {"articles":[]} yields
        // id=null and an empty list.
        return TableOfContents(
            id = id,
            articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TableOfContents?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("articles")
        listOfTableOfContentsEntryAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }
}
