/*
 * Converts IdsResponse objects to and from a JSON object whose single required key, ids, holds an
 * array of strings read through a Moshi array adapter. Other keys are skipped while reading;
 * writing emits only ids.
 */
package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class IdsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdsResponse>() {

    /**
     * selectName yields 0 for ids and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ids"
    )

    private val arrayOfStringAdapter: JsonAdapter<Array<String>> = moshi.adapter(
        Types.arrayOf(
            String::class.java
        ),
        emptySet(),
        "ids"
    )

    override fun toString(): String {
        // Capacity 33: 21 prefix characters, 11 for IdsResponse and the closing parenthesis.
        return StringBuilder(33).append("GeneratedJsonAdapter(")
            .append("IdsResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): IdsResponse {
        var ids: Array<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ids = arrayOfStringAdapter.fromJson(reader)

                    // An explicit null array fails at once; an empty array is accepted.
                    ids ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "ids",
                        "ids",
                        reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing ids fails here, after the object closes; a repeated key keeps the last array.
        return IdsResponse(
            ids
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "ids",
                    "ids",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value_: IdsResponse?) {
        // Nullable writes are left to a nullSafe wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        arrayOfStringAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }
}
