/*
 * Converts LiveVideoData to and from a JSON object with a single videoProductionId string key.
 * Other keys are skipped, and an absent key leaves the id null.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveVideoDataJsonAdapter(moshi: Moshi) : JsonAdapter<LiveVideoData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("videoProductionId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "videoProductionId")

    /**
     * No mask is kept, so a missing id reaches the constructor as null, exactly like an explicit
     * JSON null.
     */
    override fun fromJson(reader: JsonReader): LiveVideoData {
        var videoProductionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> videoProductionId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LiveVideoData(
            videoProductionId = videoProductionId,
        )
    }

    /**
     * The one key is always emitted by name; whether a null id appears depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: LiveVideoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoProductionId")
        nullableStringAdapter.toJson(writer, value_.videoProductionId)
        writer.endObject()
    }

    /**
     * 35 = 21 for the prefix + 13 for LiveVideoData + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LiveVideoData").append(')')
    }
}
