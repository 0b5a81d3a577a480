/*
 * Converts Goal objects to and from JSON holding a playerName string, an ownGoal flag and a
 * minutes array of strings. Each key is decoded by its own delegate adapter. Values that are never
 * found stay null and go straight into the Goal constructor.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GoalJsonAdapter(moshi: Moshi) : JsonAdapter<Goal>() {
    private val options: JsonReader.Options = JsonReader.Options.of("playerName", "ownGoal",
            "minutes")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "playerName")
    /**
     * Uses java.lang.Boolean rather than primitive boolean, so ownGoal can be null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "ownGoal")
    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi returns a list adapter
     * whose elements go through its String adapter. A JSON null for minutes yields null, not an
     * empty list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "minutes")

    override fun fromJson(reader: JsonReader): Goal {
        var playerName: String? = null
        var ownGoal: Boolean? = null
        var minutes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> playerName = nullableStringAdapter.fromJson(reader)
                1 -> ownGoal = nullableBooleanAdapter.fromJson(reader)
                // An array such as ["45","90"] is stored as a list of two strings; no conversion
                // to numbers takes place.
                2 -> minutes = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Goal(
            playerName = playerName,
            ownGoal = ownGoal,
            minutes = minutes,
        )
    }

    /**
     * Writes the three keys in options order; the list adapter serializes minutes as a JSON array.
     */
    override fun toJson(writer: JsonWriter, value_: Goal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playerName")
        nullableStringAdapter.toJson(writer, value_.playerName)
        writer.name("ownGoal")
        nullableBooleanAdapter.toJson(writer, value_.ownGoal)
        writer.name("minutes")
        nullableListOfStringAdapter.toJson(writer, value_.minutes)
        writer.endObject()
    }

    /**
     * 26 = 21 for the prefix + 4 for Goal + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Goal").append(')')
    }
}
