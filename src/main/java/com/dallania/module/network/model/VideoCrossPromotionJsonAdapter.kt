/*
 * Converts between JSON objects and VideoCrossPromotion with Moshi, handing the "articleList"
 * value to a list adapter built from the supplied Moshi instance. fromJson walks the object's
 * names, clears a bit in a mask when the known property is read, and then picks between the plain
 * constructor and a reflective one cached in constructorRef. toJson writes that one property back
 * under the same name.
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

class VideoCrossPromotionJsonAdapter(moshi: Moshi) : JsonAdapter<VideoCrossPromotion>() {
    /**
     * Index 0 of these options is "articleList"; selectName returns -1 for any other name.
     */
    private val options = JsonReader.Options.of("articleList")
    private val listOfArticleItemAdapter = moshi.adapter<List<ArticleItem>>(
        Types.newParameterizedType(List::class.java, ArticleItem::class.java), emptySet(),
        "articleList"
    )

    /**
     * Written lazily by fromJson; if two threads race, each looks up the same constructor and
     * either result may be kept.
     */
    @Volatile
    private var constructorRef: Constructor<VideoCrossPromotion>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VideoCrossPromotion)"

    override fun fromJson(reader: JsonReader): VideoCrossPromotion {
        reader.beginObject()
        var articleList: List<ArticleItem>? = null
        // Bit 0 is cleared once articleList has been read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of being stored, because articleList is not
                    // nullable.
                    articleList = listOfArticleItemAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("articleList", "articleList", reader)
                    // Clears bit 0: -1 and 0xfffffffe gives 0xfffffffe, which is -2 as an Int.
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
        // A mask of -2 means articleList was read, so the non-null cast below holds.
        if (mask0 == 0xfffffffe.toInt()) {
            return VideoCrossPromotion(
                articleList = articleList as List<ArticleItem>
            )
        }
        // Missing properties fall back to the constructor's default values.
        val localConstructor: Constructor<VideoCrossPromotion> = this.constructorRef
            ?: VideoCrossPromotion::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With articleList absent the mask stays -1, telling the default-arguments constructor to
        // use the default; the trailing null fills the marker parameter.
        return localConstructor.newInstance(articleList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: VideoCrossPromotion?) {
        // Nulls are rejected here, so the caller must wrap the adapter to write them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleList")
        listOfArticleItemAdapter.toJson(writer, value.articleList)
        writer.endObject()
    }
}
