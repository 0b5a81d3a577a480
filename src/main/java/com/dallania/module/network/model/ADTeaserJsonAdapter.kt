/*
 * Converts ADTeaser to and from JSON objects with the keys pos, config and time. pos and config
 * may be missing or null, while time, if present, must be a non-null number. When time is read,
 * fromJson calls the constructor directly. When time is absent, it calls Kotlin's default-argument
 * constructor through reflection, so time falls back to the current clock, and mask0 records which
 * case applies.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ADTeaserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ADTeaser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pos", "config", "time")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "pos")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter<Map<String, Any>?>(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "config")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "time")

    @Volatile
    private var constructorRef: Constructor<ADTeaser>? = null

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("ADTeaser").append(')') }

    override fun fromJson(reader: JsonReader): ADTeaser {
        var pos: String? = null
        var config: Map<String, Any>? = null
        // 0L is only a placeholder; if the key is absent, this value is passed but ignored,
        // because its default bit stays set.
        var time: Long? = 0L
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pos = nullableStringAdapter.fromJson(reader)
                1 -> config = nullableMapOfStringAnyAdapter.fromJson(reader)
                2 -> {
                    time = longAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    // Clears bit 2, the third parameter, to mark time as given; bits 0 and 1 stay
                    // set because pos and config have no defaults to select.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This holds only when time was read, for example -1 and 0xfffffffb gives 0xfffffffb;
        // otherwise mask0 is still -1.
        if (mask0 == 0xfffffffb.toInt()) {
            return ADTeaser(
                pos = pos,
                config = config,
                time = time as Long
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<ADTeaser>? = constructorRef
            if (localConstructor == null) {
                localConstructor = ADTeaser::class.java.getDeclaredConstructor(String::class.java,
                        Map::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter, and the set bit for time makes the
            // constructor use System.currentTimeMillis() instead of the passed 0L.
            return localConstructor.newInstance(
                pos,
                config,
                time,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ADTeaser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pos")
        nullableStringAdapter.toJson(writer, value_.pos)
        writer.name("config")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.config)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.endObject()
    }
}
