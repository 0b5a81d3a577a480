/*
 * Reads and writes VideoCarouselTeaser as a JSON object with optional "header", "primaryArticle"
 * and "articleList" keys. While reading, each key found clears its own bit in a mask, which
 * records which constructor defaults still apply. If all three keys were seen, the public
 * constructor is called directly. Otherwise the Kotlin default-argument constructor is looked up
 * by reflection, cached, and handed the mask so that absent parameters get their declared
 * defaults.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Header
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Json adapter for [VideoCarouselTeaser].
 */
internal class VideoCarouselTeaserJsonAdapter(moshi: Moshi) : JsonAdapter<VideoCarouselTeaser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("header",
      "primaryArticle", "articleList")

  private val nullableHeaderAdapter: JsonAdapter<Header?> = moshi.adapter(Header::class.java,
      emptySet(), "header")

  private val nullableArticleItemAdapter: JsonAdapter<ArticleItem?> =
      moshi.adapter(ArticleItem::class.java, emptySet(), "primaryArticle")

  private val nullableListOfArticleItemAdapter: JsonAdapter<List<ArticleItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleItem::class.java),
      emptySet(), "articleList")

  @Volatile
  private var constructorRef: Constructor<VideoCarouselTeaser>? = null

  override fun fromJson(reader: JsonReader): VideoCarouselTeaser {
    var header: Header? = null
    var primaryArticle: ArticleItem? = null
    var articleList: List<ArticleItem>? = null
    // Starts with every bit set. Bits 0, 1 and 2 stand for header, primaryArticle and articleList,
    // and a bit that is still set means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          header = nullableHeaderAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          primaryArticle = nullableArticleItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          articleList = nullableListOfArticleItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is the mask with its three low bits cleared, meaning every key was seen, even if
    // its value was null.
    if (mask0 == 0xfffffff8.toInt()) {
      return VideoCarouselTeaser(
        header = header,
        primaryArticle = primaryArticle,
        articleList = articleList
      )
    } else {
      // Example: with only "header" present the mask is 0xfffffffe. primaryArticle then defaults
      // to null and articleList to an empty list. An explicit JSON null for articleList is a seen
      // key, so it stays null. The looked-up constructor is kept in a volatile field for later
      // calls.
      val localConstructor: Constructor<VideoCarouselTeaser> = this.constructorRef ?:
          VideoCarouselTeaser::class.java.getDeclaredConstructor(
          Header::class.java,
          ArticleItem::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          header,
          primaryArticle,
          articleList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: VideoCarouselTeaser?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    nullableHeaderAdapter.toJson(writer, value.header)
    writer.name("primaryArticle")
    nullableArticleItemAdapter.toJson(writer, value.primaryArticle)
    writer.name("articleList")
    nullableListOfArticleItemAdapter.toJson(writer, value.articleList)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("VideoCarouselTeaser").append(')') 
  }
}
