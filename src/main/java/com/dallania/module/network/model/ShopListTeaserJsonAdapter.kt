/*
 * Converts ShopListTeaser to and from a JSON object with title, button and items keys, passing
 * each value to an adapter taken from the supplied Moshi. While reading, a bitmask records which
 * properties that have defaults actually appeared. If both appeared, the primary constructor is
 * called; if not, the constructor that applies the Kotlin defaults is used, found by reflection
 * and then cached. Writing emits the three keys in a fixed order.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ShopListButton
import com.zenvafen.core.model.data.ShopListItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShopListTeaserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopListTeaser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "button", "items")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableShopListButtonAdapter: JsonAdapter<ShopListButton?> =
        moshi.adapter(ShopListButton::class.java, emptySet(), "button")
    private val nullableListOfShopListItemAdapter: JsonAdapter<List<ShopListItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ShopListItem::class.java),
            emptySet(),
            "_items",
        )

    @Volatile
    private var constructorRef: Constructor<ShopListTeaser>? = null

    override fun fromJson(reader: JsonReader): ShopListTeaser {
        // Every bit starts set, and a set bit tells the defaulting constructor to use the declared
        // default. Bit 1 (button) and bit 2 (items) are cleared only when their keys appear, even
        // if the JSON value is null.
        var mask0 = -1
        var title: String? = null
        var button: ShopListButton? = null
        var rawItems: List<ShopListItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // title
                    title = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    // button
                    button = nullableShopListButtonAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    // items
                    rawItems = nullableListOfShopListItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys seen, -1 with bits 1 and 2 cleared is 0xFFFFFFF9, so no default is
        // needed. If only button appeared, the mask stays 0xFFFFFFFD and items falls back to
        // emptyList().
        if (mask0 == 0xFFFFFFF9.toInt()) {
            return ShopListTeaser(title, button, rawItems)
        } else {
            val localConstructor = constructorRef ?: ShopListTeaser::class.java.getDeclaredConstructor(
                String::class.java,
                ShopListButton::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            return localConstructor.newInstance(title, button, rawItems, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ShopListTeaser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("button")
        nullableShopListButtonAdapter.toJson(writer, value_.button)
        writer.name("items")
        // The raw _items is written rather than items, so a list read as null is written back as
        // null rather than as an empty array.
        nullableListOfShopListItemAdapter.toJson(writer, value_._items)
        writer.endObject()
    }

    /**
     * The capacity of 36 is 21 characters for the prefix, 14 for the type name and 1 for the
     * closing bracket.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ShopListTeaser").append(')')
    }
}
