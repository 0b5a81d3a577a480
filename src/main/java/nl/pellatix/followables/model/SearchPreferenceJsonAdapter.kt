/*
 * Reads and writes SearchPreference JSON, in which all three properties are required. fromJson
 * keeps each value in a nullable local while it scans the keys. It throws at once when a value is
 * JSON null, and again after the object closes if a key never appeared.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchPreferenceJsonAdapter(moshi: Moshi) : JsonAdapter<SearchPreference>() {

    private val options: JsonReader.Options = JsonReader.Options.of("header", "search", "_links")

    /**
     * Serves both header and search, since the two share the SearchText type.
     */
    private val searchTextAdapter: JsonAdapter<SearchText> = moshi.adapter(
        SearchText::class.java,
        emptySet(),
        "header",
    )

    private val linksAdapter: JsonAdapter<SearchPreference.Links> = moshi.adapter(
        SearchPreference.Links::class.java,
        emptySet(),
        "links",
    )

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SearchPreference").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchPreference {
        var header: SearchText? = null
        var search: SearchText? = null
        var links: SearchPreference.Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the options order: 0 is header, 1 is search and 2 is _links, while -1
            // is any other key. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    header = searchTextAdapter.fromJson(reader)
                    if (header == null) {
                        // An explicit null is rejected here, and the error names both the Kotlin
                        // property and its JSON key.
                        throw Util.unexpectedNull("header", "header", reader)
                    }
                }

                1 -> {
                    search = searchTextAdapter.fromJson(reader)
                    if (search == null) {
                        throw Util.unexpectedNull("search", "search", reader)
                    }
                }

                2 -> {
                    links = linksAdapter.fromJson(reader)
                    if (links == null) {
                        // The property name and the JSON name differ here, so the error shows both
                        // links and _links.
                        throw Util.unexpectedNull("links", "_links", reader)
                    }
                }

                -1 -> {
                    // A name that selectName did not match stays unconsumed, so skipName must come
                    // before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was absent from the object reaches this point still null and raises a
        // missing-property error.
        if (header == null) {
            throw Util.missingProperty("header", "header", reader)
        }
        if (search == null) {
            throw Util.missingProperty("search", "search", reader)
        }
        if (links == null) {
            throw Util.missingProperty("links", "_links", reader)
        }
        return SearchPreference(header, search, links)
    }

    /**
     * Null input throws, so nullable values need nullSafe(). All three properties are written in
     * declaration order.
     */
    override fun toJson(writer: JsonWriter, value: SearchPreference?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        searchTextAdapter.toJson(writer, value.header)
        writer.name("search")
        searchTextAdapter.toJson(writer, value.search)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
