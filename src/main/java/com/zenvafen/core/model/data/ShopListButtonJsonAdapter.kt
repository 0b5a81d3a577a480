/*
 * Moshi adapter for ShopListButton, whose "text" and "url" must be non-null strings whenever they
 * appear. fromJson rejects an explicit JSON null for either key but tolerates a missing key,
 * tracking presence in a bitmask. When both keys appear, it builds the object directly. Otherwise
 * it calls the synthetic defaults constructor through reflection, cached in constructorRef.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ShopListButtonJsonAdapter(moshi: Moshi) : JsonAdapter<ShopListButton>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    @Volatile
    private var constructorRef: Constructor<ShopListButton>? = null

    override fun fromJson(reader: JsonReader): ShopListButton {
        var text: String? = null
        var url: String? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    // An explicit null fails at once with a JsonDataException naming the field and
                    // reader path; only absence can fall back to a default.
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are cleared, so both keys were read and the casts to String hold.
        if (mask == -4) {
            return ShopListButton(
                text = text as String,
                url = url as String,
            )
        }
        var constructor: Constructor<ShopListButton>? = constructorRef
        if (constructor == null) {
            constructor = ShopListButton::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = constructor
        }
        // Missing "text" leaves mask -1 & ~2 = -3. Bit 0 stays set, so the null passed for text is
        // replaced by the constructor's default.
        return constructor.newInstance(text as String?, url as String?, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ShopListButton?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ShopListButton"})"
}
