/*
 * Converts a DossierResponse to and from a JSON object with "articleList", "title" and
 * "trackingEvents", each of which may be absent or null. No mask or reflection is needed, because
 * all three values are passed to the constructor by name, with absent keys left as null. Nested
 * values are handled by adapters from the supplied Moshi instance, and unknown keys are skipped.
 * toJson writes all three names, handing each value, null or not, to its nested adapter.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DossierResponseJsonAdapter (
    moshi: Moshi
) : JsonAdapter<DossierResponse>() {
    /**
     * The order of these names fixes the indices matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleList", "title",
            "trackingEvents")

    private val nullableListOfArticleItemAdapter: JsonAdapter<List<ArticleItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ArticleItem::class.java),
            setOf(), "articleList")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "title")
    /**
     * Values are typed Any, so Moshi's built-in object adapter reads them as maps, lists, strings,
     * Doubles, Booleans or null.
     */
    private val nullableListOfMapOfStringNullableAnyAdapter:JsonAdapter<List<Map<String, Any?>>?>
            = moshi.adapter(
            Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java)),
            setOf(), "trackingEvents")

    override fun fromJson(reader: JsonReader): DossierResponse {
        // If a key appears more than once, the last value read wins.
        var articleList: List<ArticleItem>? = null
        var title: String? = null
        var trackingEvents: List<Map<String, Any?>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> articleList = this.nullableListOfArticleItemAdapter.fromJson(reader)
                1 -> title = this.nullableStringAdapter.fromJson(reader)
                2 -> trackingEvents = this.nullableListOfMapOfStringNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped whole, so fields added to the payload later do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every parameter is supplied, so any default values declared on DossierResponse never
        // apply here.
        return DossierResponse(
                articleList = articleList,
                title = title,
                trackingEvents = trackingEvents
        )
    }

    override fun toJson(writer: JsonWriter, value_: DossierResponse?): Unit = when (value_) {
        // Only non-null values are written; wrap the adapter with nullSafe() for nullable ones.
        null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        else -> {
            writer.beginObject()
            writer.name("articleList")
            nullableListOfArticleItemAdapter.toJson(writer, value_.articleList)
            writer.name("title")
            nullableStringAdapter.toJson(writer, value_.title)
            writer.name("trackingEvents")
            nullableListOfMapOfStringNullableAnyAdapter.toJson(writer, value_.trackingEvents)
            writer.endObject().let { }
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(DossierResponse)"
}
