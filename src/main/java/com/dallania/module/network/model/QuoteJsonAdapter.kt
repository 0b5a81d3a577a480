/*
 * Converts Quote to and from a JSON object with the keys quotee, text and id, all optional
 * strings. Reading fills a local for each recognised key and constructs the Quote only after
 * endObject, so the object is fully consumed first. Writing puts out the three keys in that fixed
 * order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QuoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Quote>() {
    /**
     * quotee is 0, text 1 and id 2. Reordering this list without the when branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "quotee",
            "text",
            "id",
        )

    /**
     * Shared by all three fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "quotee",
        )

    /**
     * 27 = 21 prefix characters + 5 for Quote + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(")
        append("Quote")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Quote {
        reader.beginObject()
        var tmpQuotee: String? = null
        var tmpText: String? = null
        var tmpId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tmpQuotee = nullableStringAdapter.fromJson(reader)

                1 -> tmpText = nullableStringAdapter.fromJson(reader)

                2 -> tmpId = nullableStringAdapter.fromJson(reader)

                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Quote(
            quotee = tmpQuotee,
            text = tmpText,
            id = tmpId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Quote?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether null fields appear in the output depends on the writer's serializeNulls setting,
        // not on this code.
        writer.beginObject()
        writer.name("quotee")
        nullableStringAdapter.toJson(
            writer,
            value_.quotee,
        )
        writer.name("text")
        nullableStringAdapter.toJson(
            writer,
            value_.text,
        )
        writer.name("id")
        nullableStringAdapter.toJson(
            writer,
            value_.id,
        )
        writer.endObject()
    }
}
