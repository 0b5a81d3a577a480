/*
 * Reads and writes CollectionsList as a JSON object with the keys articleList, title, subtitle and
 * action. It uses a list adapter for ArticleItem, one nullable string adapter shared by title and
 * subtitle, and a nested adapter for CollectionsAction. fromJson tracks the keys it finds in a bit
 * mask. When all four appear it calls the primary constructor; otherwise it calls the reflective
 * default-argument constructor cached in constructorRef, so missing keys fall back to the defaults
 * declared in CollectionsList (an empty list or null). toJson always writes the four keys in
 * declaration order.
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

class CollectionsListJsonAdapter(moshi: Moshi): JsonAdapter<CollectionsList>() {
    /**
     * Filled on the first read that has a missing key and reused after that; volatile so the
     * stored value is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<CollectionsList>? = null

    /**
     * Indices 0 to 3 match the when branches in fromJson, so reordering one without the other
     * assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleList", "title", "subtitle", "action")
    /**
     * This delegate is non-nullable, so a JSON null for articleList is dealt with in fromJson
     * instead of being passed through.
     */
    private val listOfArticleItemAdapter: JsonAdapter<List<ArticleItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleItem::class.java), emptySet(), "articleList")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableCollectionsActionAdapter: JsonAdapter<CollectionsAction?> =
        moshi.adapter(CollectionsAction::class.java, emptySet(), "action")

    override fun toString(): String = "GeneratedJsonAdapter(${"CollectionsList"})"

    override fun fromJson(reader: JsonReader): CollectionsList {
        // Bits 0 to 3 are cleared as articleList, title, subtitle and action are found. A repeated
        // key overwrites the earlier value and clears the same bit.
        var mask = -1
        var articleList: List<ArticleItem>? = null
        var title: String? = null
        var subtitle: String? = null
        var action: CollectionsAction? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is rejected with the exception built by
                    // Util.unexpectedNull, which names the field. A missing key is handled
                    // differently and yields the empty-list default.
                    articleList = listOfArticleItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articleList", "articleList", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    action = nullableCollectionsActionAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with its four low bits cleared is -16. The cast below holds because articleList is
        // only ever assigned a non-null value.
        if (mask == -16) {
            // Every field was present, so the primary constructor can be used.
            return CollectionsList(
                articleList = articleList as List<ArticleItem>,
                title = title,
                subtitle = subtitle,
                action = action
            )
        }
        // Some fields were missing; the synthetic constructor fills in their defaults.
        val localConstructor: Constructor<CollectionsList> = this.constructorRef
            ?: CollectionsList::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                String::class.java, CollectionsAction::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // For example, JSON with only title gives mask -3, so articleList, subtitle and action
        // take their defaults. The null argument fills the marker parameter.
        return localConstructor.newInstance(articleList, title, subtitle, action, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CollectionsList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleList")
        listOfArticleItemAdapter.toJson(writer, value_.articleList)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("action")
        nullableCollectionsActionAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
