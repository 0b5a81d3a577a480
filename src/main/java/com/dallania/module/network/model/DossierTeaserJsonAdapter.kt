/*
 * Converts a DossierTeaser to and from JSON using the keys "primaryArticle", "articleList", "id"
 * and "title", all of which accept null. Only primary and list have constructor defaults, so only
 * their keys clear bits 0 and 1 of the mask. When both keys were present, the constructor is
 * called directly and any explicit nulls are kept. Otherwise the cached synthetic defaults
 * constructor receives the mask, so an absent key gets ArticleItem.empty() or emptyList(). toJson
 * writes the raw nullable properties, so null values are written back as null.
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

class DossierTeaserJsonAdapter (
    moshi: Moshi
) : JsonAdapter<DossierTeaser>() {
    /**
     * Cached after the first lookup; volatile so other threads see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DossierTeaser>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("primaryArticle",
            "articleList", "id", "title")

    private val nullableArticleItemAdapter: JsonAdapter<ArticleItem?> =
            moshi.adapter(ArticleItem::class.java, setOf(), "primary")
    private val nullableListOfArticleItemAdapter: JsonAdapter<List<ArticleItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ArticleItem::class.java),
            setOf(), "list")
    /**
     * One String adapter serves both "id" and "title", since both are nullable strings with no
     * qualifiers.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, setOf(), "dossierId")

    override fun fromJson(reader: JsonReader): DossierTeaser {
        // Absent values stay null; for primary and articleList the set mask bit makes the
        // constructor ignore that null and use the default.
        var primary: ArticleItem? = null
        var articleList: List<ArticleItem>? = null
        var dossierId: String? = null
        var dossierTitle: String? = null
        // A bit stays set for every parameter missing from the JSON, so its default is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    primary = this.nullableArticleItemAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    articleList = this.nullableListOfArticleItemAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                // id and title have no defaults, so they leave the mask alone and an absent key
                // simply passes null.
                2 -> dossierId = this.nullableStringAdapter.fromJson(reader)
                3 -> dossierTitle = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"d1","title":"T"} leaves the mask at -1, which is not -4, so the
        // reflective path applies both defaults; bits 2 and 3 stay set, but dossierId and
        // dossierTitle have no defaults and are passed as read.
        if (mask0 == 3.inv()) {
            // All defaulted parameters were present, so the constructor can be called directly
            return DossierTeaser(
                    primary = primary,
                    list = articleList,
                    dossierId = dossierId,
                    dossierTitle = dossierTitle
            )
        }
        // The generic List type is erased to List::class.java in the reflective signature,
        // followed by the mask int and the marker type.
        val localConstructor: Constructor<DossierTeaser> = this.constructorRef
                ?: DossierTeaser::class.java.getDeclaredConstructor(ArticleItem::class.java,
                List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The final null fills the marker parameter.
        return localConstructor.newInstance(primary, articleList, dossierId, dossierTitle, mask0, null)
    }

    /**
     * Writes the raw properties, not the non-null accessors, so a missing primary is written as
     * null and not as an empty article.
     */
    override fun toJson(writer: JsonWriter, value_: DossierTeaser?): Unit = when (value_) {
        null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        else -> {
            writer.beginObject()
            writer.name("primaryArticle")
            nullableArticleItemAdapter.toJson(writer, value_.primary)
            writer.name("articleList")
            nullableListOfArticleItemAdapter.toJson(writer, value_.list)
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.dossierId)
            writer.name("title")
            nullableStringAdapter.toJson(writer, value_.dossierTitle)
            writer.endObject().let { }
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(DossierTeaser)"
}
