/*
 * Converts SocialData to and from a JSON object with a single path key. When the key is absent,
 * the adapter uses the constructor overload that applies the default for path, found by reflection
 * and cached in a volatile field.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SocialDataJsonAdapter(moshi: Moshi) : JsonAdapter<SocialData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("path")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "path")

    @Volatile private var constructorRef: Constructor<SocialData>? = null

    override fun fromJson(reader: JsonReader): SocialData {
        var path: String? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 gives -2 and marks path as supplied, even when the JSON value
                    // was null.
                    mask0 = mask0 and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means path was read, so the plain constructor receives it. Otherwise the
        // mask stays -1 and the defaulting constructor substitutes the default.
        if (mask0 == -2) return SocialData(path)

        val ctor = constructorRef
            ?: SocialData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        return ctor.newInstance(path, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SocialData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.endObject()
    }

    /**
     * 32 is 21 prefix characters plus 10 for the type name plus 1 for the bracket.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SocialData").append(')')
    }
}
