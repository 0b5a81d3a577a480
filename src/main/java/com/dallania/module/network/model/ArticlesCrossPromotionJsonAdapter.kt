/*
 * Reads and writes ArticlesCrossPromotion as a JSON object with the single key articleList, and
 * passes each item to the ArticleItem adapter that Moshi supplies. fromJson records in a bitmask
 * whether the key appeared. If it did, the object is built directly; if not, it is built through
 * the Kotlin default-argument constructor, which is found by reflection once and then cached, so
 * the empty-list default applies. toJson writes the same single key.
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

class ArticlesCrossPromotionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticlesCrossPromotion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("articleList")

    private val listOfArticleItemAdapter: JsonAdapter<List<ArticleItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleItem::class.java),
            emptySet(), "articleList")

    @Volatile
    private var constructorRef: Constructor<ArticlesCrossPromotion>? = null

    override fun fromJson(reader: JsonReader): ArticlesCrossPromotion {
        reader.beginObject()
        var articleList: List<ArticleItem>? = null
        // Bit 0 stays set while articleList is unread; -1 starts with every bit set.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    articleList = listOfArticleItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("articleList", "articleList", reader)
                    // Only a non-null list gets here, because an explicit JSON null fails on the
                    // line above.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when bit 0 was cleared, meaning the key appeared; for input {} mask0 stays -1
        // and the reflective branch runs.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters present

            return ArticlesCrossPromotion(
                    articleList = articleList as List<ArticleItem>
            )
        } else {
            // Takes the list, the mask and a marker; with mask -1 the null list passed in is
            // replaced by the default empty list. Concurrent first calls may each look it up and
            // store an equivalent constructor.
            val localConstructor: Constructor<ArticlesCrossPromotion> =
                this.constructorRef ?: ArticlesCrossPromotion::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Reflection call.
            return localConstructor.newInstance(
                    articleList,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticlesCrossPromotion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("articleList")
        listOfArticleItemAdapter.toJson(writer, value_.articleList)
        writer.endObject()
    }

    /**
     * Capacity 44 is the exact text length: 21 + 22 + 1.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ArticlesCrossPromotion")
        append(')')
    }
}
