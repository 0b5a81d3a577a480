/*
 * Converts Button objects to and from JSON objects with a single "text" key, and hands the string
 * value to a nullable String adapter taken from the supplied Moshi instance. While reading, a bit
 * mask records whether "text" appeared. That mask then decides between calling Button's
 * constructor directly and calling its default-arguments constructor through reflection, which is
 * cached in constructorRef after its first lookup.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<Button>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

    @Volatile
    private var constructorRef: Constructor<Button>? = null

    /**
     * An absent key leaves text null and unknown keys are ignored; if "text" repeats, the last
     * value wins.
     */
    override fun fromJson(reader: JsonReader): Button {
        var text: String? = null
        // A cleared bit marks a constructor parameter read from JSON; set bits use the default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    // Bit 0 stands for the text parameter. An explicit JSON null still clears it,
                    // so null is passed instead of Button's default.
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"text":"OK"} gives -1 and 0xfffffffe = 0xfffffffe, so the direct call is used.
        // {} leaves mask at -1, so the reflective path lets Button supply its own default.
        if (mask == 0xfffffffe.toInt()) {
            return Button(
                text = text,
            )
        } else {
            // The lookup needs the exact signature (String, int mask, DefaultConstructorMarker).
            // Concurrent first calls may each look it up and store the same constructor, and
            // @Volatile makes the stored reference visible to other threads.
            val localConstructor = this.constructorRef ?:
                Button::class.java.getDeclaredConstructor(
                    String::class.java,
                    java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { this.constructorRef = it }
            val localInstance = localConstructor.newInstance(
                text,
                mask,
                null,
            )
            return localInstance
        }
    }

    /**
     * A null Button raises an exception here, so callers with nullable values need nullSafe(). A
     * null text is passed on to the string adapter, and the writer's serializeNulls setting
     * decides whether it appears.
     */
    override fun toJson(writer: JsonWriter, value_: Button?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * The capacity of 28 is the exact length: 21 characters for the prefix, 6 for Button and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Button").append(')')
    }
}
