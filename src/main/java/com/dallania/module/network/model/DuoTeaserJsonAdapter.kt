/*
 * Converts a DuoTeaser to and from a JSON object whose only known key is "articleList", skipping
 * any others. The single parameter has no default, so the constructor is always called directly,
 * without a mask or reflection. A missing or null list becomes a null _articleList, which
 * DuoTeaser's articleList property turns into an empty list. toJson writes _articleList as it is,
 * null included.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DuoTeaserJsonAdapter (
    moshi: Moshi
) : JsonAdapter<DuoTeaser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("articleList")

    private val nullableListOfArticleItemAdapter: JsonAdapter<List<ArticleItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ArticleItem::class.java),
            setOf(), "_articleList")

    override fun fromJson(reader: JsonReader): DuoTeaser {
        // Left null when the key is absent; the same result as an explicit JSON null.
        var articleList: List<ArticleItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> articleList = this.nullableListOfArticleItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed by name and value so reading continues at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DuoTeaser(
                _articleList = articleList
        )
    }

    override fun toJson(writer: JsonWriter, value_: DuoTeaser?): Unit = when (value_) {
        // Only non-null values are written; nullable ones must go through nullSafe().
        null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        else -> {
            writer.beginObject()
            writer.name("articleList")
            nullableListOfArticleItemAdapter.toJson(writer, value_._articleList)
            writer.endObject().let { }
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(DuoTeaser)"
}
