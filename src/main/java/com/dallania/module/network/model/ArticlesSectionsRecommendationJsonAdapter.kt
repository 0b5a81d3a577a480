/*
 * Reads and writes ArticlesSectionsRecommendation as a JSON object with the single key
 * articleList, whose value may be null. fromJson tracks in a bitmask whether the key was seen.
 * When it was, the value goes straight to the constructor, null included. When it was not, a
 * cached reflective call to the Kotlin default-argument constructor lets the empty-list default
 * apply.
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

class ArticlesSectionsRecommendationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticlesSectionsRecommendation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("articleList")

    private val nullableListOfArticleItemAdapter: JsonAdapter<MutableList<ArticleItem>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, ArticleItem::class.java),
            emptySet(), "articleList")

    @Volatile
    private var constructorRef: Constructor<ArticlesSectionsRecommendation>? = null

    override fun fromJson(reader: JsonReader): ArticlesSectionsRecommendation {
        reader.beginObject()
        var articleList: MutableList<ArticleItem>? = null
        // Bit 0 stays set while articleList has not been read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    articleList = nullableListOfArticleItemAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null is kept and not
                    // swapped for the default list.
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
        // Input {"articleList":null} lands here and yields a null list, while {} keeps mask -1 and
        // goes to the reflective branch.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters present

            return ArticlesSectionsRecommendation(
                    articleList = articleList
            )
        } else {
            // Uses the constructor that takes the list, the default mask and a marker argument; it
            // is looked up on first use and kept in the volatile field.
            val localConstructor: Constructor<ArticlesSectionsRecommendation> =
                this.constructorRef ?: ArticlesSectionsRecommendation::class.java.getDeclaredConstructor(
                MutableList::class.java,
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

    override fun toJson(writer: JsonWriter, value_: ArticlesSectionsRecommendation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("articleList")
        nullableListOfArticleItemAdapter.toJson(writer, value_.articleList)
        writer.endObject()
    }

    /**
     * 52 is the length of the finished text: 21 + 30 + 1.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ArticlesSectionsRecommendation")
        append(')')
    }
}
