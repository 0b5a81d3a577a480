/*
 * Converts a Team to and from a JSON object with six known keys. Moshi supplies one adapter per
 * value type at construction. fromJson matches each key by its position in options and hands the
 * value to that adapter, and toJson writes the keys back in the same order. Keys that are absent
 * leave their property null.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class TeamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Team>() {
    /**
     * Order matters here: selectName returns 0 for "name" through 5 for "goals", which matches the
     * when branches below, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "fullName", "logo",
            "lastScored", "victoriousInTiebreak", "goals")

    /**
     * Shared by name, fullName and logo, not only name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * javaObjectType asks for the boxed Boolean, which matches the nullable Boolean? type;
     * lastScored and victoriousInTiebreak both use it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "lastScored")

    /**
     * Builds List<Goal> as a parameterized type so the element type is kept; List::class.java
     * alone would not carry Goal.
     */
    private val nullableListOfGoalAdapter: JsonAdapter<List<Goal>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Goal::class.java), emptySet(),
            "goals")

    public override fun fromJson(reader: JsonReader): Team {
        var name: String? = null
        var fullName: String? = null
        var logo: String? = null
        var lastScored: Boolean? = null
        var victoriousInTiebreak: Boolean? = null
        var goals: List<Goal>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> fullName = nullableStringAdapter.fromJson(reader)
                2 -> logo = nullableStringAdapter.fromJson(reader)
                3 -> lastScored = nullableBooleanAdapter.fromJson(reader)
                4 -> victoriousInTiebreak = nullableBooleanAdapter.fromJson(reader)
                5 -> goals = nullableListOfGoalAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Team(
            name = name,
            fullName = fullName,
            logo = logo,
            lastScored = lastScored,
            victoriousInTiebreak = victoriousInTiebreak,
            goals = goals
        )
    }

    /**
     * Every key is written even when its property is null; whether those nulls appear in the
     * output depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: Team?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("fullName")
        nullableStringAdapter.toJson(writer, value_.fullName)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("lastScored")
        nullableBooleanAdapter.toJson(writer, value_.lastScored)
        writer.name("victoriousInTiebreak")
        nullableBooleanAdapter.toJson(writer, value_.victoriousInTiebreak)
        writer.name("goals")
        nullableListOfGoalAdapter.toJson(writer, value_.goals)
        writer.endObject()
    }

    /**
     * 26 = 21 for the prefix + 4 for "Team" + 1 for ')'.
     */
    public override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Team").append(')')
    }
}
