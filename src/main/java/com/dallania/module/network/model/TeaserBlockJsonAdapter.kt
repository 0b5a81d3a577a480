/*
 * Converts a TeaserBlock to and from a JSON object that holds only its layout type, handing the
 * value to Moshi's TeaserLayout adapter. Other keys are skipped on read, so subclass fields in the
 * same JSON are ignored and the result is always a plain TeaserBlock.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import app.article.model.TeaserLayout

public class TeaserBlockJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TeaserBlock>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val teaserTypeAdapter: JsonAdapter<TeaserLayout> = moshi.adapter(TeaserLayout::class.java,
        emptySet(), "type")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TeaserBlock").append(')')
    }

    override fun fromJson(reader: JsonReader): TeaserBlock {
        reader.beginObject()
        var type: TeaserLayout? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here, and an absent type key fails after endObject
                // through missingProperty, so both cases throw instead of building a block without
                // a layout.
                0 -> type = teaserTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TeaserBlock(
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TeaserBlock?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        // Only the type is written, so this adapter does not serialize any subclass fields of
        // value_.
        teaserTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
