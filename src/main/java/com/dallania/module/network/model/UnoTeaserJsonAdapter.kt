/*
 * Reads and writes UnoTeaser as a JSON object with one optional "article" key, passing the value
 * to Moshi's ArticleItem adapter. Unknown keys are skipped. The parsed value reaches the
 * constructor unchanged, so a missing or null article becomes the empty article only inside
 * UnoTeaser.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Json adapter for [UnoTeaser].
 */
internal class UnoTeaserJsonAdapter(moshi: Moshi) : JsonAdapter<UnoTeaser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("article")

  private val nullableArticleItemAdapter: JsonAdapter<ArticleItem?> = moshi.adapter(ArticleItem::class.java,
      emptySet(), "article")

  override fun fromJson(reader: JsonReader): UnoTeaser {
    var article: ArticleItem? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate "article" key overwrites the earlier one.
        0 -> article = nullableArticleItemAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnoTeaser(
      provideArticle = article,
    )
  }

  override fun toJson(writer: JsonWriter, value: UnoTeaser?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article")
    // Writes the raw provideArticle rather than the empty fallback, so a null article is written
    // as null again.
    nullableArticleItemAdapter.toJson(writer, value.provideArticle)
    writer.endObject()
  }

  /**
   * 31 is the exact output length: 21 + 9 + 1 characters.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("UnoTeaser").append(')') 
  }
}
