/*
 * Reads and writes CarouqselTeaser as a JSON object with articleList and carouselIndex. fromJson
 * collects both values and builds the teaser with the plain constructor or the reflective defaults
 * constructor, depending on whether articleList was present. It then assigns carouselIndex, which
 * is not a constructor parameter. toJson writes both keys.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CarouqselTeaserJsonAdapter(moshi: Moshi) : JsonAdapter<CarouqselTeaser>() {
  /**
   * The defaults constructor is looked up lazily on first need and then reused on later calls.
   */
  @Volatile private var constructorRef: Constructor<CarouqselTeaser>? = null

  private val options: JsonReader.Options = JsonReader.Options
      .of("articleList", "carouselIndex")

  private val listOfArticleItemAdapter: JsonAdapter<List<ArticleItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleItem::class.java),
          emptySet(), "articleList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "carouselIndex")

  override fun fromJson(reader: JsonReader): CarouqselTeaser {
    var articleList: List<ArticleItem>? = null
    var carouselIndex: Int? = null
    // A bit left set tells the defaults constructor to use that parameter's default value
    var mask = 0xFFFFFFFF.toInt()

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws because the property is non-null; only a missing key falls
          // back to emptyList().
          articleList = listOfArticleItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("articleList", "articleList", reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          // carouselIndex takes no mask bit because it is assigned after construction and never
          // passed to a constructor.
          carouselIndex = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("carouselIndex", "carouselIndex", reader)
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFE means bit 0 was cleared, so articleList was read as non-null and the cast holds.
    val result = if (mask == 0xFFFFFFFE.toInt()) {
      CarouqselTeaser(articleList as List<ArticleItem>)
    } else {
      val localConstructor: Constructor<CarouqselTeaser> = this.constructorRef
          ?: CarouqselTeaser::class.java.getDeclaredConstructor(
              List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      // Here the mask is still 0xFFFFFFFF with bit 0 set, so the defaults constructor supplies
      // emptyList().
      localConstructor.newInstance(
          articleList,
          mask,
          null)
    }.apply { this.carouselIndex = carouselIndex ?: this.carouselIndex }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CarouqselTeaser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleList")
    listOfArticleItemAdapter.toJson(writer, value_.articleList)
    writer.name("carouselIndex")
    intAdapter.toJson(writer, value_.carouselIndex)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CarouqselTeaser").append(')')
      }
}
