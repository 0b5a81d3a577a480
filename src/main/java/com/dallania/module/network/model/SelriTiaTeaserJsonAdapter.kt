/*
 * Converts SelriTiaTeaser to and from a JSON object with "article", "pictures" and "moments" keys.
 * Reading collects each known key into a local variable, skips other keys, and then builds the
 * teaser. "article" is required and must be non-null, while both lists may be absent or null.
 * Writing emits all three keys in that order.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Picture
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SelriTiaTeaserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SelriTiaTeaser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("article", "pictures", "moments")

  /**
   * This adapter is not nullable, so fromJson below checks its result and rejects a JSON null for
   * article.
   */
  private val articleItemAdapter: JsonAdapter<ArticleItem> =
      moshi.adapter(ArticleItem::class.java, emptySet(), "article")

  private val nullableListOfPictureAdapter: JsonAdapter<List<Picture>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Picture::class.java), emptySet(),
      "pictures")

  private val nullableListOfMomentAdapter: JsonAdapter<List<Moment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Moment::class.java), emptySet(),
      "moments")

  /**
   * Capacity 36 is the exact length of "GeneratedJsonAdapter(SelriTiaTeaser)": 21 + 14 + 1
   * characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SelriTiaTeaser").append(')') }

  override fun fromJson(reader: JsonReader): SelriTiaTeaser {
    var article: ArticleItem? = null
    var pictures: List<Picture>? = null
    var moments: List<Moment>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "article": null fails here through Util.unexpectedNull, which reports the
        // JSON path, before the missing-key check is reached.
        0 -> article = articleItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article",
            "article", reader)
        // pictures and moments have no defaults, so they stay null both when the key is absent and
        // when its value is JSON null.
        1 -> pictures = nullableListOfPictureAdapter.fromJson(reader)
        2 -> moments = nullableListOfMomentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty is thrown only when no "article" key appeared at all; for example,
    // {"pictures":[]} fails here.
    return SelriTiaTeaser(
        article = article ?: throw Util.missingProperty("article", "article", reader),
        pictures = pictures,
        moments = moments
    )
  }

  override fun toJson(writer: JsonWriter, value_: SelriTiaTeaser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article")
    articleItemAdapter.toJson(writer, value_.article)
    writer.name("pictures")
    nullableListOfPictureAdapter.toJson(writer, value_.pictures)
    writer.name("moments")
    nullableListOfMomentAdapter.toJson(writer, value_.moments)
    writer.endObject()
  }
}
