/*
 * Reads and writes PublishInfo as a JSON object of five string-or-null keys: author,
 * publishingDate, lastUpdateText, lastUpdateDate and id. fromJson collects each recognised key
 * into a local, skips the rest, and builds PublishInfo after the closing brace. toJson emits the
 * same five keys in that order. No field is required, so an empty object {} yields a PublishInfo
 * whose fields are all null.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PublishInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PublishInfo>() {
    /**
     * Position in this list is the number selectName returns, so it must stay in step with the
     * when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "author",
            "publishingDate",
            "lastUpdateText",
            "lastUpdateDate",
            "id",
        )

    /**
     * A single nullable string adapter handles all five fields, since every one is String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "author",
        )

    /**
     * 33 = 21 prefix characters + 11 for PublishInfo + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("PublishInfo")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PublishInfo {
        reader.beginObject()
        var tmpAuthor: String? = null
        var tmpPublishingDate: String? = null
        var tmpLastUpdateText: String? = null
        var tmpLastUpdateDate: String? = null
        var tmpId: String? = null
        // A key seen twice keeps its last value. A JSON null leaves the field null, as an absent
        // key does.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tmpAuthor = nullableStringAdapter.fromJson(reader)

                1 -> tmpPublishingDate = nullableStringAdapter.fromJson(reader)

                2 -> tmpLastUpdateText = nullableStringAdapter.fromJson(reader)

                3 -> tmpLastUpdateDate = nullableStringAdapter.fromJson(reader)

                4 -> tmpId = nullableStringAdapter.fromJson(reader)

                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PublishInfo(
            author = tmpAuthor,
            publishingDate = tmpPublishingDate,
            lastUpdateText = tmpLastUpdateText,
            lastUpdateDate = tmpLastUpdateDate,
            id = tmpId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PublishInfo?,
    ) {
        // A top-level null is refused here; only the fields inside may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author")
        nullableStringAdapter.toJson(
            writer,
            value_.author,
        )
        writer.name("publishingDate")
        nullableStringAdapter.toJson(
            writer,
            value_.publishingDate,
        )
        writer.name("lastUpdateText")
        nullableStringAdapter.toJson(
            writer,
            value_.lastUpdateText,
        )
        writer.name("lastUpdateDate")
        nullableStringAdapter.toJson(
            writer,
            value_.lastUpdateDate,
        )
        writer.name("id")
        nullableStringAdapter.toJson(
            writer,
            value_.id,
        )
        writer.endObject()
    }
}
