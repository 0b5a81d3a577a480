/*
 * Converts GameTeaserItem objects, including their nested home and visitor teams, to and from
 * JSON. Strings, the two Team objects and the ongoing flag each go through their own delegate
 * adapter, taken from Moshi in the constructor, so Team parsing follows whatever adapter Moshi
 * supplies for Team. Reading leaves each absent key null and passes every value straight to the
 * constructor, while writing emits all eight keys in the options order.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GameTeaserItemJsonAdapter(moshi: Moshi) : JsonAdapter<GameTeaserItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "detailUrl", "timestamp",
            "score", "home", "visitor", "ongoing", "tiebreaker")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * One Team adapter serves both home and visitor.
     */
    private val nullableTeamAdapter: JsonAdapter<Team?> =
        moshi.adapter(Team::class.java, emptySet(), "home")
    /**
     * javaObjectType asks for java.lang.Boolean, so a JSON null for ongoing becomes a Kotlin null
     * instead of requiring a primitive value.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "ongoing")

    /**
     * Every local starts null and no mask is kept, so an object missing score or tiebreaker yields
     * null for that field rather than any default from GameTeaserItem.
     */
    override fun fromJson(reader: JsonReader): GameTeaserItem {
        var id: String? = null
        var detailUrl: String? = null
        var timestamp: String? = null
        var score: String? = null
        var home: Team? = null
        var visitor: Team? = null
        var ongoing: Boolean? = null
        var tiebreaker: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branches 0 to 7 match the Options.of order; inserting a key there shifts every later
            // index.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> detailUrl = nullableStringAdapter.fromJson(reader)
                2 -> timestamp = nullableStringAdapter.fromJson(reader)
                3 -> score = nullableStringAdapter.fromJson(reader)
                4 -> home = nullableTeamAdapter.fromJson(reader)
                5 -> visitor = nullableTeamAdapter.fromJson(reader)
                6 -> ongoing = nullableBooleanAdapter.fromJson(reader)
                7 -> tiebreaker = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GameTeaserItem(
            id = id,
            detailUrl = detailUrl,
            timestamp = timestamp,
            score = score,
            home = home,
            visitor = visitor,
            ongoing = ongoing,
            tiebreaker = tiebreaker,
        )
    }

    /**
     * home and visitor are written by the Team adapter, so their nested shape is decided there,
     * and a null team is handed to it as null.
     */
    override fun toJson(writer: JsonWriter, value_: GameTeaserItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("detailUrl")
        nullableStringAdapter.toJson(writer, value_.detailUrl)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.name("score")
        nullableStringAdapter.toJson(writer, value_.score)
        writer.name("home")
        nullableTeamAdapter.toJson(writer, value_.home)
        writer.name("visitor")
        nullableTeamAdapter.toJson(writer, value_.visitor)
        writer.name("ongoing")
        nullableBooleanAdapter.toJson(writer, value_.ongoing)
        writer.name("tiebreaker")
        nullableStringAdapter.toJson(writer, value_.tiebreaker)
        writer.endObject()
    }

    /**
     * 36 = 21 for the prefix + 14 for GameTeaserItem + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GameTeaserItem").append(')')
    }
}
