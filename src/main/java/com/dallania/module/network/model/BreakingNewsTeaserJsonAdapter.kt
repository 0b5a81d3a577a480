/*
 * Reads and writes BreakingNewsTeaser as a JSON object with the keys primaryArticle, articleList,
 * dossierId and title. fromJson keeps a bit mask of which defaulted parameters were present. When
 * both were seen it calls the normal constructor; otherwise it calls the Kotlin defaults
 * constructor by reflection, which it looks up once and caches. toJson always writes all four keys
 * and passes nulls to the delegate adapters.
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

class BreakingNewsTeaserJsonAdapter(moshi: Moshi) : JsonAdapter<BreakingNewsTeaser>() {
    /**
     * Cached defaults constructor, marked volatile so other threads see it once it is stored. If
     * two threads race, the reflective lookup only runs twice.
     */
    @Volatile private var constructorRef: Constructor<BreakingNewsTeaser>? = null

    /**
     * Option indexes 0 to 3 match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("primaryArticle", "articleList", "dossierId", "title")

    private val nullableArticleItemAdapter: JsonAdapter<ArticleItem?> =
        moshi.adapter(ArticleItem::class.java, emptySet(), "primary")

    private val nullableListOfArticleItemAdapter: JsonAdapter<List<ArticleItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleItem::class.java),
                emptySet(), "list")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dossierId")

    override fun fromJson(reader: JsonReader): BreakingNewsTeaser {
        var primary: ArticleItem? = null
        var list: List<ArticleItem>? = null
        var dossierId: String? = null
        var dossierTitle: String? = null
        // A bit left set tells the defaults constructor to use that parameter's default value
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    primary = nullableArticleItemAdapter.fromJson(reader)
                    // Clears bit 0 for primary. An explicit JSON null also clears it, so the
                    // property becomes null instead of ArticleItem.empty().
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    list = nullableListOfArticleItemAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                // dossierId and title have no default values, so they take no mask bit, and a
                // missing key leaves them null.
                2 -> {
                    dossierId = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    dossierTitle = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Keys not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 were both cleared, so primaryArticle and articleList were
        // both present in the JSON.
        if (mask == 0xFFFFFFFC.toInt()) {
            return BreakingNewsTeaser(
                primary = primary,
                list = list,
                dossierId = dossierId,
                dossierTitle = dossierTitle,
            )
        }
        val localConstructor: Constructor<BreakingNewsTeaser> = this.constructorRef
                ?: BreakingNewsTeaser::class.java.getDeclaredConstructor(
                ArticleItem::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // The extra arguments are the mask, where a set bit selects that parameter's default, and
        // a null marker that the defaults constructor signature requires. For example, if only
        // articleList is present the mask is 0xFFFFFFFD, so primary becomes ArticleItem.empty().
        return localConstructor.newInstance(
            primary,
            list,
            dossierId,
            dossierTitle,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BreakingNewsTeaser?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() is how nulls get
        // written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("primaryArticle")
        nullableArticleItemAdapter.toJson(writer, value_.primary)
        writer.name("articleList")
        nullableListOfArticleItemAdapter.toJson(writer, value_.list)
        writer.name("dossierId")
        nullableStringAdapter.toJson(writer, value_.dossierId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.dossierTitle)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BreakingNewsTeaser").append(')')
    }
}
