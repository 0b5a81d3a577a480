/*
 * Reads and writes AuthorInfo as a JSON object with the keys id, variant and author. id and author
 * accept a JSON null or a missing key and then stay null. variant must be present and non-null,
 * and each of those two failures gives its own error. Unknown keys are skipped, and toJson writes
 * all three keys in a fixed order.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.Author
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthorInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthorInfo>() {
    /**
     * Indexes 0, 1 and 2 here match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "variant", "author")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "variant")

    private val nullableAuthorAdapter: JsonAdapter<Author?> = moshi.adapter(Author::class.java,
        emptySet(), "author")

    override fun fromJson(reader: JsonReader): AuthorInfo {
        reader.beginObject()
        var id: String? = null
        var variant: String? = null
        var author: Author? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // A JSON null for variant fails here with unexpectedNull and never reaches the
                    // missing-key check.
                    variant = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("variant", "variant", reader)
                }
                2 -> {
                    author = nullableAuthorAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so the whole object is read first; a variant key that never
        // appeared fails with missingProperty.
        if (variant == null) {
            throw Util.missingProperty("variant", "variant", reader)
        }

        return AuthorInfo(
            id = id,
            variant = variant,
            author = author
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthorInfo?) {
        // A null AuthorInfo is rejected; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("variant")
        stringAdapter.toJson(writer, value_.variant)
        writer.name("author")
        nullableAuthorAdapter.toJson(writer, value_.author)
        writer.endObject()
    }

    /**
     * 32 = 21 + 10 + 1, the exact length of the text.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AuthorInfo")
        append(')')
    }
}
