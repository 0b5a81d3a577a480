/*
 * Converts between JSON objects and VideoProductionComponent with Moshi. fromJson sets a local for
 * each of the five known names and skips all others. It builds the object from those locals, so
 * any name absent from the input ends up null. toJson always writes all five names in a fixed
 * order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoProductionComponentJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoProductionComponent>() {
    private val options = JsonReader.Options.of(
        "productionId",
        "playerOptions",
        "type",
        "html",
        "id"
    )
    /**
     * One nullable string adapter is shared by all five properties.
     */
    private val nullableStringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "productionId")

    override fun toString(): String =
        "GeneratedJsonAdapter(VideoProductionComponent)"

    override fun fromJson(reader: JsonReader): VideoProductionComponent {
        reader.beginObject()
        var productionId: String? = null
        var playerOptions: String? = null
        var type: String? = null
        var html: String? = null
        var id: String? = null
        while (reader.hasNext()) {
            // The index follows the order of names in options; a repeated name overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> productionId = nullableStringAdapter.fromJson(reader)
                1 -> playerOptions = nullableStringAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                3 -> html = nullableStringAdapter.fromJson(reader)
                4 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No mask or reflective constructor is needed, since every property is nullable and has no
        // default value.
        return VideoProductionComponent(
            productionId = productionId,
            playerOptions = playerOptions,
            type = type,
            html = html,
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoProductionComponent?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Properties are written even when null, each handed to the shared string adapter.
        writer.beginObject()
        writer.name("productionId")
        nullableStringAdapter.toJson(writer, value.productionId)
        writer.name("playerOptions")
        nullableStringAdapter.toJson(writer, value.playerOptions)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("html")
        nullableStringAdapter.toJson(writer, value.html)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
