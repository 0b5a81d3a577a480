/*
 * Converts PromoBannerTeaser values to and from JSON objects with the keys title, theme, action
 * and items. A Moshi instance supplies the adapter for each field type. Reading matches each key
 * against a fixed option table and hands its value to the matching field adapter. The teaser is
 * built once the object closes. Writing emits the four keys in a fixed order. Every field is
 * nullable here, so a missing key or a JSON null leaves that field null.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.PromoBannerAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PromoBannerTeaserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromoBannerTeaser>() {
    /**
     * Index order here must match the when branches in fromJson: title is 0, theme 1, action 2,
     * items 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "theme",
            "action",
            "items",
        )

    /**
     * One string adapter serves both title and theme.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    private val nullablePromoBannerActionAdapter: JsonAdapter<PromoBannerAction?> =
        moshi.adapter(
            PromoBannerAction::class.java,
            emptySet(),
            "action",
        )

    /**
     * The parameterized List<ArticleItem> type makes Moshi supply a list adapter that decodes each
     * element as an ArticleItem.
     */
    private val nullableListOfArticleItemAdapter: JsonAdapter<List<ArticleItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ArticleItem::class.java),
            emptySet(),
            "items",
        )

    /**
     * Capacity 39 equals 21 prefix characters plus 17 for the type name plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("PromoBannerTeaser")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PromoBannerTeaser {
        reader.beginObject()
        var tmpTitle: String? = null
        var tmpTheme: String? = null
        var tmpAction: PromoBannerAction? = null
        var tmpItems: List<ArticleItem>? = null
        // Keys may arrive in any order, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tmpTitle = nullableStringAdapter.fromJson(reader)

                1 -> tmpTheme = nullableStringAdapter.fromJson(reader)

                2 -> tmpAction = nullablePromoBannerActionAdapter.fromJson(reader)

                3 -> tmpItems = nullableListOfArticleItemAdapter.fromJson(reader)

                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PromoBannerTeaser(
            title = tmpTitle,
            theme = tmpTheme,
            action = tmpAction,
            items = tmpItems,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PromoBannerTeaser?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(
            writer,
            value_.title,
        )
        writer.name("theme")
        nullableStringAdapter.toJson(
            writer,
            value_.theme,
        )
        writer.name("action")
        nullablePromoBannerActionAdapter.toJson(
            writer,
            value_.action,
        )
        writer.name("items")
        nullableListOfArticleItemAdapter.toJson(
            writer,
            value_.items,
        )
        writer.endObject()
    }
}
