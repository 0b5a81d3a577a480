/*
 * Converts LocalNewsTeaser to and from JSON with six keys. While reading, it tracks which
 * defaulted parameters (primaryArticle, articleList, dealList) were present, using a bitmask. If
 * all three appeared, it calls the constructor directly. Otherwise it calls Kotlin's synthetic
 * defaults constructor through reflection, so absent keys get their declared defaults. Writing
 * emits all six keys in a fixed order.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class LocalNewsTeaserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocalNewsTeaser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "dealsUrl",
      "primaryArticle", "articleList", "dealList")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableArticleItemAdapter: JsonAdapter<ArticleItem?> =
      moshi.adapter(ArticleItem::class.java, emptySet(), "_primaryArticle")

  private val nullableListOfArticleItemAdapter: JsonAdapter<List<ArticleItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleItem::class.java),
      emptySet(), "articleList")

  @Volatile
  private var constructorRef: Constructor<LocalNewsTeaser>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LocalNewsTeaser").append(')') }

  override fun fromJson(reader: JsonReader): LocalNewsTeaser {
    var title: String? = null
    var url: String? = null
    var dealsUrl: String? = null
    var _primaryArticle: ArticleItem? = null
    var articleList: List<ArticleItem>? = null
    var dealList: List<ArticleItem>? = null

    // A set bit means "use the default" for the parameter at that position. Bits 3, 4 and 5 are
    // _primaryArticle, articleList and dealList, and each is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        2 -> dealsUrl = nullableStringAdapter.fromJson(reader)
        3 -> {
          _primaryArticle = nullableArticleItemAdapter.fromJson(reader)
          // Presence alone clears the bit, so an explicit JSON null passes null rather than
          // ArticleItem.empty().
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          articleList = nullableListOfArticleItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          dealList = nullableListOfArticleItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc7 is all ones with bits 3 to 5 cleared. For example, JSON without "dealList" leaves
    // mask 0xffffffe7, so the reflective path is taken and dealList becomes listOf().
    return if (mask0 == 0xffffffc7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      LocalNewsTeaser(
          title = title,
          url = url,
          dealsUrl = dealsUrl,
          _primaryArticle = _primaryArticle,
          articleList = articleList,
          dealList = dealList
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          LocalNewsTeaser::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, ArticleItem::class.java, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
              this.constructorRef = it }
      // mask0 tells the constructor which defaults to apply, and the trailing null fills the
      // DefaultConstructorMarker slot.
      localConstructor.newInstance(
          title,
          url,
          dealsUrl,
          _primaryArticle,
          articleList,
          dealList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LocalNewsTeaser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("dealsUrl")
    nullableStringAdapter.toJson(writer, value_.dealsUrl)
    writer.name("primaryArticle")
    // Writes the raw primaryArticle, so null stays null instead of being written as the empty
    // fallback.
    nullableArticleItemAdapter.toJson(writer, value_.primaryArticle)
    writer.name("articleList")
    nullableListOfArticleItemAdapter.toJson(writer, value_.articleList)
    writer.name("dealList")
    nullableListOfArticleItemAdapter.toJson(writer, value_.dealList)
    writer.endObject()
  }
}
