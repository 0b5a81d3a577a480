/*
 * Converts Rating to and from JSON. Title and rating must be present and not null, while text, url
 * and id stay optional. Reading tracks each field in a nullable local, so a required one still
 * null after the loop means its key never appeared. Writing emits all five keys in a fixed order
 * and boxes the int rating for its adapter.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RatingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Rating>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "text",
            "url",
            "rating",
            "id",
        )

    /**
     * Non-null string adapter for title; text, url and id use the nullable one below.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "text",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "rating",
        )

    /**
     * 28 = 21 prefix characters + 6 for Rating + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(")
        append("Rating")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Rating {
        reader.beginObject()
        // tmpRating is Int? so that null can mean the rating key has not been read yet.
        var tmpRating: Int? = null
        var tmpTitle: String? = null
        var tmpText: String? = null
        var tmpUrl: String? = null
        var tmpId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for title fails right away: {"title":null} throws unexpectedNull
                // naming title.
                0 -> tmpTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                1 -> tmpText = nullableStringAdapter.fromJson(reader)

                2 -> tmpUrl = nullableStringAdapter.fromJson(reader)

                // A null rating is rejected the same way, while a value such as 4 is stored
                // unchanged.
                3 ->
                    tmpRating =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rating", "rating", reader)

                4 -> tmpId = nullableStringAdapter.fromJson(reader)

                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys fail here. With both missing, title is checked first, so
        // {"text":"x"} reports title.
        return Rating(
            title = tmpTitle ?: throw Util.missingProperty("title", "title", reader),
            text = tmpText,
            url = tmpUrl,
            rating = tmpRating ?: throw Util.missingProperty("rating", "rating", reader),
            id = tmpId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Rating?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(
            writer,
            value_.title,
        )
        writer.name("text")
        nullableStringAdapter.toJson(
            writer,
            value_.text,
        )
        writer.name("url")
        nullableStringAdapter.toJson(
            writer,
            value_.url,
        )
        writer.name("rating")
        // Integer.valueOf boxes the primitive rating to match the adapter's Int type.
        intAdapter.toJson(
            writer,
            Integer.valueOf(value_.rating),
        )
        writer.name("id")
        nullableStringAdapter.toJson(
            writer,
            value_.id,
        )
        writer.endObject()
    }
}
