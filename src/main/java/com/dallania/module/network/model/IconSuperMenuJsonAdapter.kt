/*
 * Converts IconSuperMenu to and from a JSON object with the nullable integer keys iconRes and
 * tintColor, both read and written through one shared Int adapter. fromJson records in a bit mask
 * whether tintColor was present. It then calls either the plain constructor or a defaults
 * constructor found by reflection and cached in constructorRef, so the class supplies the missing
 * default.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class IconSuperMenuJsonAdapter(moshi: Moshi) : JsonAdapter<IconSuperMenu>() {
    private val options: JsonReader.Options = JsonReader.Options.of("iconRes", "tintColor")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "iconRes")
    @Volatile
    private var constructorRef: Constructor<IconSuperMenu>? = null

    override fun fromJson(reader: JsonReader): IconSuperMenu {
        var iconRes: Int? = null
        var tintColor: Int? = null
        // Every bit starts set. Reading tintColor clears bit 1 (value 2), which gives -3. iconRes
        // never changes the mask.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    iconRes = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    tintColor = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit null, so "tintColor": null yields
                    // null rather than the class default.
                    mask = mask and 2.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        return if (mask == -3) {
            // All parameters with defaults are set, invoke the constructor directly
            IconSuperMenu(iconRes, tintColor)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<IconSuperMenu> = this.constructorRef ?:
            IconSuperMenu::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                Int::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The final null fills the marker parameter, and the mask tells the constructor which
            // parameters get their defaults.
            localConstructor.newInstance(iconRes, tintColor, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: IconSuperMenu?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("iconRes")
        nullableIntAdapter.toJson(writer, value_.iconRes)
        writer.name("tintColor")
        nullableIntAdapter.toJson(writer, value_.tintColor)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 35 equals the result length: 21 for the prefix, 13 for IconSuperMenu and 1 for
        // the closing parenthesis.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("IconSuperMenu").append(')')
        }
    }
}
