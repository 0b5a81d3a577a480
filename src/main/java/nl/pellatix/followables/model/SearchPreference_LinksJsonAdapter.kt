/*
 * Reads and writes the SearchPreference.Links object, whose only key, search, is required and
 * parsed by the Link adapter from Moshi. fromJson rejects a null search value immediately and an
 * absent one after the object ends, and it skips every other key.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.pellatix.core.model.Link

class SearchPreference_LinksJsonAdapter(moshi: Moshi) : JsonAdapter<SearchPreference.Links>() {

    private val options: JsonReader.Options = JsonReader.Options.of("search")

    private val linkAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "search")

    /**
     * Capacity 44 is 21 for the prefix, 22 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SearchPreference.Links").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchPreference.Links {
        var search: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only search maps to 0. Any other key gives -1 and is skipped, name first, since
            // selectName left the name unconsumed.
            when (reader.selectName(options)) {
                0 -> {
                    search = linkAdapter.fromJson(reader)
                    if (search == null) {
                        throw Util.unexpectedNull("search", "search", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (search == null) {
            throw Util.missingProperty("search", "search", reader)
        }
        return SearchPreference.Links(search)
    }

    /**
     * Null input throws; callers with nullable values wrap this adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SearchPreference.Links?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("search")
        linkAdapter.toJson(writer, value.search)
        writer.endObject()
    }
}
