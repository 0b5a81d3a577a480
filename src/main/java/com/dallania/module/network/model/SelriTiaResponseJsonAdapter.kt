package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SelriTiaResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SelriTiaResponse>() {
    /**
     * The JSON key is "live" while the property is selriTia; its index is 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("live")

    private val nullableSelriTiaAdapter: JsonAdapter<SelriTia?> =
        moshi.adapter(SelriTia::class.java, emptySet(), "selriTia")

    override fun toString(): String =
            "GeneratedJsonAdapter(SelriTiaResponse)"

    override fun fromJson(reader: JsonReader): SelriTiaResponse {
        var selriTia: SelriTia? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here leaves selriTia null.
                0 -> selriTia = nullableSelriTiaAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "live" key also yields a response with selriTia null.
        return SelriTiaResponse(
            selriTia = selriTia
        )
    }

    override fun toJson(writer: JsonWriter, value: SelriTiaResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("live")
        // Written back under "live", so the key is the same as the one read.
        nullableSelriTiaAdapter.toJson(writer, value.selriTia)
        writer.endObject()
    }
}
