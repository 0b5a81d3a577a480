/*
 * Reads and writes MiniCarouselTeaser as JSON through Moshi, handing each property to a
 * sub-adapter taken from the Moshi instance. fromJson records in a bitmask which of the three keys
 * it saw. If all three were present, it calls the constructor directly. Otherwise it calls,
 * through reflection, the constructor that fills absent parameters with their declared defaults,
 * and it caches that lookup. toJson writes all three keys in a fixed order.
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

class MiniCarouselTeaserJsonAdapter(moshi: Moshi) : JsonAdapter<MiniCarouselTeaser>() {
    /**
     * Each position here is the index that selectName returns, so the numbered branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "header",
        "primaryArticle",
        "articleList"
    )

    private val nullableHeaderAdapter: JsonAdapter<Header?> = moshi.adapter(Header::class.java, emptySet(), "header")
    private val nullableArticleItemAdapter: JsonAdapter<ArticleItem?> = moshi.adapter(ArticleItem::class.java, emptySet(), "primaryArticle")
    private val nullableListOfArticleItemAdapter: JsonAdapter<List<ArticleItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ArticleItem::class.java), emptySet(), "articleList")

    @Volatile
    private var constructorRef: Constructor<MiniCarouselTeaser>? = null

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("MiniCarouselTeaser").append(')') }
    }

    override fun fromJson(reader: JsonReader): MiniCarouselTeaser {
        var header: Header? = null
        var primaryArticle: ArticleItem? = null
        var articleList: List<ArticleItem>? = null
        // Starts with every bit set, and each key found clears its bit (header 1, primaryArticle
        // 2, articleList 4), so a bit still set marks a parameter that takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    //Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    header = nullableHeaderAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    primaryArticle = nullableArticleItemAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    articleList = nullableListOfArticleItemAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // Matches only when all three keys arrived, because -1 with bits 1, 2 and 4 cleared is
        // 0xfffffff8. If only header came, mask0 is 0xfffffffe, and the else branch lets
        // primaryArticle default to null and articleList default to emptyList(). An explicit JSON
        // null for articleList yields null instead.
        if (mask0 == 0xfffffff8.toInt()) {
            return MiniCarouselTeaser(
                header,
                primaryArticle,
                articleList
            )
        } else {
            val localConstructor = constructorRef ?:
                MiniCarouselTeaser::class.java.getDeclaredConstructor(Header::class.java, ArticleItem::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                header,
                primaryArticle,
                articleList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MiniCarouselTeaser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        nullableHeaderAdapter.toJson(writer, value_.header)
        writer.name("primaryArticle")
        nullableArticleItemAdapter.toJson(writer, value_.primaryArticle)
        writer.name("articleList")
        nullableListOfArticleItemAdapter.toJson(writer, value_.articleList)
        writer.endObject()
    }
}
