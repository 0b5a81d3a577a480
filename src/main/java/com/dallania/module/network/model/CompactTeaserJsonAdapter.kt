/*
 * Reads a JSON object whose only known key is article into a CompactTeaser and writes it back out.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CompactTeaserJsonAdapter(moshi: Moshi): JsonAdapter<CompactTeaser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("article")
    private val nullableArticleItemAdapter: JsonAdapter<ArticleItem?> =
        moshi.adapter(ArticleItem::class.java, emptySet(), "article")

    override fun toString(): String = "GeneratedJsonAdapter(${"CompactTeaser"})"

    override fun fromJson(reader: JsonReader): CompactTeaser {
        // article stays null when the key is absent. The constructor's single parameter has no
        // default, so it can be called directly without a mask or a reflective constructor. If the
        // key repeats, the last value is kept.
        var article: ArticleItem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> article = nullableArticleItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CompactTeaser(
            article = article
        )
    }

    override fun toJson(writer: JsonWriter, value_: CompactTeaser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article")
        // Writes the raw article rather than resolvedArticle, so a teaser built without an article
        // does not serialize the empty fallback.
        nullableArticleItemAdapter.toJson(writer, value_.article)
        writer.endObject()
    }
}
