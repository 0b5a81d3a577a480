/*
 * Moshi adapter that maps SectionNavigationItem to and from JSON with optional "type", "title",
 * "uri" and "trending" fields. fromJson collects the values into locals and records in a bitmask
 * which keys were present. When all four were seen, it calls the primary constructor directly.
 * Otherwise it calls Kotlin's synthetic defaults constructor through reflection and passes the
 * mask, so absent keys get the class's defaults instead of null. toJson always writes the four
 * names in a fixed order.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SectionNavigationItemJsonAdapter(moshi: Moshi) : JsonAdapter<SectionNavigationItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "uri", "trending")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "type")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi
        .adapter(Boolean::class.javaObjectType, emptySet(), "trending")

    @Volatile
    private var constructorRef: Constructor<SectionNavigationItem>? = null

    override fun fromJson(reader: JsonReader): SectionNavigationItem {
        var type: String? = null
        var title: String? = null
        var uri: String? = null
        var trending: Boolean? = null
        // Starts with every bit set; reading key n clears bit n, so a set bit means that parameter
        // was absent and should take its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    trending = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means bits 0–3 are all cleared, so all four keys appeared. With only "type" and
        // "uri" present, the mask is -1 & ~1 & ~4 = -6, which takes the reflective path.
        if (mask == -16) {
            return SectionNavigationItem(
                type = type,
                title = title,
                uri = uri,
                trending = trending,
            )
        }
        // The reflective constructor lookup is cached; two threads racing here would both store an
        // equivalent constructor, so the only cost is a repeated lookup.
        var constructor: Constructor<SectionNavigationItem>? = constructorRef
        if (constructor == null) {
            constructor = SectionNavigationItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = constructor
        }
        // The trailing null fills the DefaultConstructorMarker slot; mask bits tell Kotlin which
        // arguments to replace with defaults.
        return constructor.newInstance(type, title, uri, trending, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SectionNavigationItem?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.name("trending")
        nullableBooleanAdapter.toJson(writer, value.trending)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"SectionNavigationItem"})"
}
