/*
 * Converts a Divider to and from a JSON object with the keys "id" and "isUpToDateIndicator",
 * reading the fields in any order and skipping unknown keys. A field given as JSON null throws
 * instead of being accepted. fromJson clears one bit of a mask for each field it finds. When both
 * were found it calls the constructor directly. Otherwise it passes the mask to Divider's
 * synthetic defaults constructor, found once by reflection and cached, so that parameter defaults
 * fill the gaps.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DividerJsonAdapter (
    moshi: Moshi
) : JsonAdapter<Divider>() {
    /**
     * Filled lazily on the first read that lacks a field. Volatile so a constructor cached by one
     * thread is seen by others; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Divider>? = null

    /**
     * The index of each name here is the value selectName returns, so the order must match the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isUpToDateIndicator")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
            "isUpToDateIndicator")

    override fun fromJson(reader: JsonReader): Divider {
        var id: String? = null
        // Starts as false, not null, so newInstance can unbox it into the primitive boolean
        // parameter when the key is absent; the set mask bit then makes the constructor use its
        // default instead.
        var isUpToDateIndicator: Boolean? = false
        // A bit stays set for every parameter missing from the JSON, so its default is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(this.options)) {
                0 -> {
                    id = (this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader))
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    isUpToDateIndicator = (this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isUpToDateIndicator", "isUpToDateIndicator", reader))
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Both calls are needed: the name and its whole value are consumed so the loop
                    // continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 3.inv() is -4, the mask with bits 0 and 1 cleared; e.g. JSON holding only "id" leaves
        // the mask at -2, so the reflective path runs.
        if (mask0 == 3.inv()) {
            // All defaulted parameters were present, so the constructor can be called directly
            return Divider(
                    id = id as String,
                    isUpToDateIndicator = isUpToDateIndicator as Boolean
            )
        }
        // Parameter types follow the Kotlin defaults-constructor layout: the declared parameters,
        // then the int mask, then the marker type.
        val localConstructor: Constructor<Divider> = this.constructorRef
                ?: Divider::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(id, isUpToDateIndicator, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Divider?): Unit = when (value_) {
        // Nullable values must go through nullSafe(), which handles null before this adapter is
        // called.
        null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        else -> {
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value_.id)
            writer.name("isUpToDateIndicator")
            booleanAdapter.toJson(writer, value_.isUpToDateIndicator)
            writer.endObject().let { }
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(Divider)"
}
