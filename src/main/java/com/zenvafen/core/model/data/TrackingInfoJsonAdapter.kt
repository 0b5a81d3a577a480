/*
 * Converts TrackingInfo to and from a JSON object with the keys "list", "brandSource" and
 * "reco_id". A single String? adapter, obtained from Moshi once in the constructor, reads and
 * writes all three values. fromJson loops over the object's keys, fills the matching local and
 * builds the TrackingInfo only after endObject.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TrackingInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackingInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "brandSource",
            "reco_id")

    /**
     * Although it is labelled "list", brandSource and reco_id use it as well.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "list")

    public override fun fromJson(reader: JsonReader): TrackingInfo {
        var list: String? = null
        var brandSource: String? = null
        var reco_id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"list":"a","x":1} this yields index 0 and stores "a", then gets -1 for "x" and
            // skips it, leaving brandSource and reco_id null.
            when (reader.selectName(options)) {
                0 -> list = nullableStringAdapter.fromJson(reader)
                1 -> brandSource = nullableStringAdapter.fromJson(reader)
                2 -> reco_id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrackingInfo(
            list = list,
            brandSource = brandSource,
            reco_id = reco_id
        )
    }

    public override fun toJson(writer: JsonWriter, value_: TrackingInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        nullableStringAdapter.toJson(writer, value_.list)
        writer.name("brandSource")
        nullableStringAdapter.toJson(writer, value_.brandSource)
        writer.name("reco_id")
        nullableStringAdapter.toJson(writer, value_.reco_id)
        writer.endObject()
    }

    /**
     * 34 = 21 for the prefix + 12 for "TrackingInfo" + 1 for ')'.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TrackingInfo").append(')')
    }
}
