/*
 * Converts RecapTeaser to and from JSON with Moshi. fromJson reads known keys into locals through
 * per-type delegate adapters and tracks in a bit mask which keys it saw. It then calls the primary
 * constructor when all four were present, or a cached reflective defaults constructor otherwise.
 * toJson always writes all four keys in a fixed order.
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

class RecapTeaserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecapTeaser>() {
    /**
     * The key order here fixes the indexes that selectName returns, so the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "articleList",
            "title",
            "subtitle",
            "action",
        )

    private val listOfArticleItemAdapter: JsonAdapter<List<ArticleItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ArticleItem::class.java,
            ),
            emptySet(),
            "articleList",
        )

    /**
     * Shared by title and subtitle, and accepts JSON null, unlike the list and action adapters,
     * whose null results fromJson rejects.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    private val teaserListActionAdapter: JsonAdapter<TeaserListAction> =
        moshi.adapter(
            TeaserListAction::class.java,
            emptySet(),
            "action",
        )

    /**
     * Looked up on first use and reused afterwards; volatile so other threads see the stored
     * reference, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RecapTeaser>? = null

    override fun fromJson(reader: JsonReader): RecapTeaser {
        var articleList: List<ArticleItem>? = null
        var title: String? = null
        var subtitle: String? = null
        var action: TeaserListAction? = null
        // Each property read clears its bit; set bits mark properties left to their defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for articleList throws instead of falling back to the
                    // default empty list; action below is handled the same way.
                    articleList =
                        listOfArticleItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "articleList",
                                "articleList",
                                reader,
                            )
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }
                3 -> {
                    action =
                        teaserListActionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "action",
                                "action",
                                reader,
                            )
                    mask0 = mask0 and 0x08.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, so every property was read and the casts to
        // non-null types hold.
        if (mask0 == -16) {
            return RecapTeaser(
                articleList = articleList as List<ArticleItem>,
                title = title,
                subtitle = subtitle,
                action = action as TeaserListAction,
            )
        } else {
            // The synthetic constructor takes the four values plus the mask and a marker argument;
            // it is resolved once and then cached in constructorRef.
            val localConstructor: Constructor<RecapTeaser> =
                this.constructorRef
                    ?: RecapTeaser::class.java.getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        TeaserListAction::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor which arguments to replace with defaults. For
            // example, JSON with only title gives mask -3, so title is kept while articleList,
            // subtitle and action take their defaults.
            return localConstructor.newInstance(
                articleList,
                title,
                subtitle,
                action,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecapTeaser?,
    ) {
        // A null value is refused here; nullable writes need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Keys are written in the same order as options, and each value is delegated to the
        // adapter for its type.
        writer.beginObject()
        writer.name("articleList")
        listOfArticleItemAdapter.toJson(writer, value_.articleList)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("action")
        teaserListActionAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    /**
     * The capacity of 33 is the exact length of the built string.
     */
    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("RecapTeaser").append(')')
        }
}
