/*
 * Converts RegionPromotionTeaser to and from JSON through Moshi. fromJson reads the six known keys
 * into local variables and skips any other key. It builds the teaser from the first four values,
 * then assigns the last two to mutable properties, keeping their current value when the key is
 * absent. toJson writes all six keys in a fixed order, writing extraArticleList and carouselOffset
 * back under the JSON names regionArticleList and worldCarouselIndex. The delegate adapters are
 * looked up from the Moshi instance once, at construction, and reused on every call.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Button
import com.zenvafen.core.model.data.Title
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RegionPromotionTeaserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegionPromotionTeaser>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches in fromJson: subType is 0 and worldCarouselIndex is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subType", "carouselArticleList", "title", "button", "regionArticleList",
        "worldCarouselIndex"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subType")

    private val nullableListOfArticleItemAdapter: JsonAdapter<List<ArticleItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ArticleItem::class.java),
            emptySet(),
            "carouselArticleList"
        )

    private val nullableTitleAdapter: JsonAdapter<Title?> =
        moshi.adapter(Title::class.java, emptySet(), "title")

    private val nullableButtonAdapter: JsonAdapter<Button?> =
        moshi.adapter(Button::class.java, emptySet(), "button")

    /**
     * Same element type as the carousel list adapter, but it is used with a null check, so an
     * explicit JSON null for regionArticleList is an error instead of a stored null.
     */
    private val listOfArticleItemAdapter: JsonAdapter<List<ArticleItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ArticleItem::class.java),
            emptySet(),
            "regionArticleList"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "worldCarouselIndex")

    override fun fromJson(reader: JsonReader): RegionPromotionTeaser {
        reader.beginObject()
        var subType: String? = null
        var carouselArticleList: List<ArticleItem>? = null
        var title: Title? = null
        var button: Button? = null
        var regionArticleList: List<ArticleItem>? = null
        var worldCarouselIndex: Int? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a name outside options; skipName and then skipValue drop
            // both the unknown name and its value so the loop stays aligned on the next name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> subType = nullableStringAdapter.fromJson(reader)
                1 -> carouselArticleList = nullableListOfArticleItemAdapter.fromJson(reader)
                2 -> title = nullableTitleAdapter.fromJson(reader)
                3 -> button = nullableButtonAdapter.fromJson(reader)
                // Util.unexpectedNull builds the error from the property name, the JSON name and
                // the reader's path; an absent key is still allowed and falls back to the default
                // below.
                4 -> regionArticleList = listOfArticleItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("regionArticleList", "regionArticleList", reader)
                5 -> worldCarouselIndex = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("worldCarouselIndex", "worldCarouselIndex", reader)
            }
        }
        reader.endObject()
        // The constructor takes only four arguments. For example, {"worldCarouselIndex":3} yields
        // a teaser whose four constructor values are null, carouselOffset is 3 and
        // extraArticleList is unchanged.
        val teaser = RegionPromotionTeaser(subType, carouselArticleList, title, button)
        // Properties missing from the JSON keep their default values
        teaser.extraArticleList = regionArticleList ?: teaser.extraArticleList
        teaser.carouselOffset = worldCarouselIndex ?: teaser.carouselOffset
        return teaser
    }

    /**
     * A null value is rejected here; wrapping this adapter with nullSafe() lets it write null
     * instead.
     */
    override fun toJson(writer: JsonWriter, value_: RegionPromotionTeaser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subType")
        nullableStringAdapter.toJson(writer, value_.subType)
        writer.name("carouselArticleList")
        nullableListOfArticleItemAdapter.toJson(writer, value_.carouselArticleList)
        writer.name("title")
        nullableTitleAdapter.toJson(writer, value_.title)
        writer.name("button")
        nullableButtonAdapter.toJson(writer, value_.button)
        writer.name("regionArticleList")
        // Writing extraArticleList under the regionArticleList key lets fromJson read the output
        // back into the same property.
        listOfArticleItemAdapter.toJson(writer, value_.extraArticleList)
        writer.name("worldCarouselIndex")
        intAdapter.toJson(writer, value_.carouselOffset)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(43).append("GeneratedJsonAdapter(").append("RegionPromotionTeaser").append(')')
            .toString()
}
