/*
 * Converts TemplateApiResponse to and from JSON with Moshi, handing each field to a per-type
 * adapter taken from the supplied Moshi instance. fromJson reads the object's fields in any order
 * into local nullable variables, then builds the response and fails if a required field is absent.
 * toJson writes all five fields in a fixed order and rejects a null value.
 */
package com.pellatix.temptationsdk.data.api

import com.pellatix.temptationsdk.data.model.Position
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class TemplateApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TemplateApiResponse>() {
    /**
     * The index of each name here is the branch number matched in fromJson, so reordering this
     * list means renumbering those branches.
     */
    private val options = JsonReader.Options.of("id", "position", "html", "json", "scrollable")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(), "position")
    /**
     * One nullable adapter serves both html and json, so either may be JSON null or absent and
     * ends up as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "html")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "scrollable")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TemplateApiResponse {
        // Each local stays null until its key is read, and a required field still null after the
        // loop counts as missing.
        var id: String? = null
        var position: Position? = null
        var html: String? = null
        var json: String? = null
        var scrollable: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id throws unexpectedNull here, while an absent id
                // throws missingProperty only after the whole object is read.
                0 ->
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                1 ->
                    position = positionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("position", "position", reader)

                2 ->
                    html = nullableStringAdapter.fromJson(reader)
                3 ->
                    json = nullableStringAdapter.fromJson(reader)
                4 ->
                    scrollable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("scrollable", "scrollable", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // For input such as {"id":"a","extra":5}, the name and value of extra are both
                    // consumed so the loop can go on to the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If a key appears twice, the last value read wins, because each branch overwrites its
        // local.
        return TemplateApiResponse(
            id ?: throw Util.missingProperty("id", "id", reader),
            position ?: throw Util.missingProperty("position", "position", reader),
            html = html,
            json = json,
            scrollable ?: throw Util.missingProperty("scrollable", "scrollable", reader),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: TemplateApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("html")
        nullableStringAdapter.toJson(writer, value_.html)
        writer.name("json")
        nullableStringAdapter.toJson(writer, value_.json)
        writer.name("scrollable")
        booleanAdapter.toJson(writer, value_.scrollable)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("TemplateApiResponse").append(')')
        }
    }
}
