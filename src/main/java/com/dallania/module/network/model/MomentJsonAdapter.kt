/*
 * Reads and writes Moment as JSON through Moshi, using one adapter for all string fields, one for
 * both Boolean fields and one for the ArticleComponent list. fromJson tracks only whether id was
 * present, since id is the only parameter with a default; any other key that is absent stays null.
 * The constructor that takes a defaults mask is looked up by reflection once and then cached.
 * toJson writes all ten keys in declaration order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MomentJsonAdapter(moshi: Moshi) : JsonAdapter<Moment>() {
    /**
     * The index of each name is what selectName returns, so the numbered branches in fromJson must
     * stay aligned with this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "dateTime",
        "dateTimeFormatted",
        "gameTime",
        "hidden",
        "highlight",
        "liveComponents",
        "title",
        "type",
        "summary")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * javaObjectType selects the boxed Boolean type, whose adapter accepts a JSON null for these
     * Boolean? fields.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hidden")
    private val nullableListOfArticleComponentAdapter: JsonAdapter<List<ArticleComponent>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ArticleComponent::class.java), emptySet(), "liveComponents")

    @Volatile
    private var constructorRef: Constructor<Moment>? = null

    override fun toString(): String {
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("Moment").append(')') }
    }

    override fun fromJson(reader: JsonReader): Moment {
        var id: String? = null
        var dateTime: String? = null
        var dateTimeFormatted: String? = null
        var gameTime: String? = null
        var hidden: Boolean? = null
        var highlight: Boolean? = null
        var liveComponents: List<ArticleComponent>? = null
        var title: String? = null
        var type: String? = null
        var summary: String? = null
        // Only bit 1 is ever cleared, when id is seen; the remaining bits stay set and have no
        // effect on parameters without defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key returns -1, and both its name and its value are skipped, so extra
            // fields do not stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    //Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                // Keys 1 to 9 need no mask update: because these parameters have no defaults, a
                // missing key and a JSON null both leave the value null.
                1 -> dateTime = nullableStringAdapter.fromJson(reader)
                2 -> dateTimeFormatted = nullableStringAdapter.fromJson(reader)
                3 -> gameTime = nullableStringAdapter.fromJson(reader)
                4 -> hidden = nullableBooleanAdapter.fromJson(reader)
                5 -> highlight = nullableBooleanAdapter.fromJson(reader)
                6 -> liveComponents = nullableListOfArticleComponentAdapter.fromJson(reader)
                7 -> title = nullableStringAdapter.fromJson(reader)
                8 -> type = nullableStringAdapter.fromJson(reader)
                9 -> summary = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Matches only when id was present, because -1 with bit 1 cleared is 0xfffffffe. Without
        // id, mask0 stays -1 and the reflective path lets id default to null.
        if (mask0 == 0xfffffffe.toInt()) {
            return Moment(
                id,
                dateTime,
                dateTimeFormatted,
                gameTime,
                hidden,
                highlight,
                liveComponents,
                title,
                type,
                summary
            )
        } else {
            // These parameter types must match Moment's constructor exactly, with the Int mask and
            // the marker appended. A field added to Moment needs a matching entry here, in options
            // and in toJson.
            val localConstructor = constructorRef ?:
            Moment::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, List::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            return localConstructor.newInstance(
                id,
                dateTime,
                dateTimeFormatted,
                gameTime,
                hidden,
                highlight,
                liveComponents,
                title,
                type,
                summary,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Moment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("dateTime")
        nullableStringAdapter.toJson(writer, value_.dateTime)
        writer.name("dateTimeFormatted")
        nullableStringAdapter.toJson(writer, value_.dateTimeFormatted)
        writer.name("gameTime")
        nullableStringAdapter.toJson(writer, value_.gameTime)
        writer.name("hidden")
        nullableBooleanAdapter.toJson(writer, value_.hidden)
        writer.name("highlight")
        nullableBooleanAdapter.toJson(writer, value_.highlight)
        writer.name("liveComponents")
        nullableListOfArticleComponentAdapter.toJson(writer, value_.liveComponents)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.endObject()
    }
}
