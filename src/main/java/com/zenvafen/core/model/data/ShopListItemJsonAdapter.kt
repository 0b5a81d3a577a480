/*
 * Moshi adapter that maps ShopListItem to and from JSON with five optional fields: four strings
 * and a nested Picture. fromJson reads matching keys into locals, skips unknown ones, and builds
 * the item from whatever was seen. There is no presence mask or reflection here: a missing key
 * just leaves that property null. toJson writes the five names in a fixed order, passing values to
 * the string or Picture adapter.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ShopListItemJsonAdapter(moshi: Moshi) : JsonAdapter<ShopListItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "price",
        "oldPrice",
        "detailUrl",
        "picture",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "title")
    /**
     * Delegates nested picture parsing to whatever Picture adapter the Moshi instance resolves,
     * and accepts null.
     */
    private val nullablePictureAdapter: JsonAdapter<Picture?> = moshi
        .adapter(Picture::class.java, emptySet(), "picture")

    override fun fromJson(reader: JsonReader): ShopListItem {
        var title: String? = null
        var price: String? = null
        var oldPrice: String? = null
        var detailUrl: String? = null
        var picture: Picture? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the order of names in options, so reordering that list without
            // changing these branches would put values into the wrong properties.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> price = nullableStringAdapter.fromJson(reader)
                2 -> oldPrice = nullableStringAdapter.fromJson(reader)
                3 -> detailUrl = nullableStringAdapter.fromJson(reader)
                4 -> picture = nullablePictureAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // All properties are passed explicitly as nullable values, so an empty JSON object yields
        // an item with every field null.
        return ShopListItem(
            title = title,
            price = price,
            oldPrice = oldPrice,
            detailUrl = detailUrl,
            picture = picture,
        )
    }

    override fun toJson(writer: JsonWriter, value: ShopListItem?) {
        if (value == null) {
            // A null item cannot be written; callers wrap the adapter with nullSafe() to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value.price)
        writer.name("oldPrice")
        nullableStringAdapter.toJson(writer, value.oldPrice)
        writer.name("detailUrl")
        nullableStringAdapter.toJson(writer, value.detailUrl)
        writer.name("picture")
        nullablePictureAdapter.toJson(writer, value.picture)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ShopListItem"})"
}
