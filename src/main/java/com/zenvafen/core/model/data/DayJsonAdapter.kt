/*
 * Maps Day objects to and from flat JSON objects whose six keys (date, minimum, maximum, icon,
 * windDirection and windSpeed) all hold strings. Every field goes through one shared nullable
 * String adapter, so temperatures and wind values stay text rather than becoming numbers. Reading
 * never uses Day's defaults: any field not found in the JSON is passed to the constructor as null.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DayJsonAdapter(moshi: Moshi) : JsonAdapter<Day>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "minimum", "maximum",
            "icon", "windDirection", "windSpeed")
    /**
     * Requested with the name date, but reused for all six fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "date")

    override fun fromJson(reader: JsonReader): Day {
        var date: String? = null
        var minimum: String? = null
        var maximum: String? = null
        var icon: String? = null
        var windDirection: String? = null
        var windSpeed: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so branches 0 to 5 must keep the
            // order of the Options.of list. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> date = nullableStringAdapter.fromJson(reader)
                1 -> minimum = nullableStringAdapter.fromJson(reader)
                2 -> maximum = nullableStringAdapter.fromJson(reader)
                3 -> icon = nullableStringAdapter.fromJson(reader)
                4 -> windDirection = nullableStringAdapter.fromJson(reader)
                5 -> windSpeed = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Day(
            date = date,
            minimum = minimum,
            maximum = maximum,
            icon = icon,
            windDirection = windDirection,
            windSpeed = windSpeed,
        )
    }

    /**
     * Keys are written in the same fixed order as options. Whether null fields appear or are
     * dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Day?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("minimum")
        nullableStringAdapter.toJson(writer, value_.minimum)
        writer.name("maximum")
        nullableStringAdapter.toJson(writer, value_.maximum)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("windDirection")
        nullableStringAdapter.toJson(writer, value_.windDirection)
        writer.name("windSpeed")
        nullableStringAdapter.toJson(writer, value_.windSpeed)
        writer.endObject()
    }

    /**
     * 25 = 21 prefix characters + 3 for Day + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Day").append(')')
    }
}
