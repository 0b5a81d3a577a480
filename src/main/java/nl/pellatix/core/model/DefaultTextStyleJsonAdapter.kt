/*
 * Converts a DefaultTextStyle to and from a JSON object with optional keys color, fontFamily and
 * fontSize, and hands each value to an adapter for its own type. fromJson records in a bitmask
 * which keys appeared. When all three did, it calls the constructor directly. Otherwise it calls
 * the Kotlin default-arguments constructor through reflection, so absent keys get their declared
 * defaults. That constructor is looked up once and cached in a shared field.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.pellatix.core.style.FontFamilyStyle
import java.lang.reflect.Constructor

class DefaultTextStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DefaultTextStyle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color", "fontFamily",
            "fontSize")
    private val nullableColorStyleAdapter: JsonAdapter<ColorStyle?> =
            moshi.adapter(ColorStyle::class.java, emptySet(), "color")
    private val nullableFontFamilyStyleAdapter: JsonAdapter<FontFamilyStyle?> =
            moshi.adapter(FontFamilyStyle::class.java, emptySet(), "fontFamily")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "fontSize")

    /**
     * Volatile, so other threads see the cached constructor. If two threads look it up at the same
     * moment, both store the same one.
     */
    @Volatile
    private var constructorRef: Constructor<DefaultTextStyle>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DefaultTextStyle").append(')')
    }

    override fun fromJson(reader: JsonReader): DefaultTextStyle {
        // All bits start set. Bit 0 stands for color, bit 1 for fontFamily and bit 2 for fontSize,
        // and each key that is found clears its bit.
        var mask0 = -1
        var color: ColorStyle? = null
        var fontFamily: FontFamilyStyle? = null
        var fontSize: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here is stored and still clears the bit, so it counts as set
                    // rather than defaulted.
                    color = nullableColorStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    fontFamily = nullableFontFamilyStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    fontSize = nullableIntAdapter.fromJson(reader)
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
        // With all three keys present, -1 with bits 0 to 2 cleared is 0xfffffff8.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DefaultTextStyle(
                    color = color,
                    fontFamily = fontFamily,
                    fontSize = fontSize
            )
        }
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<DefaultTextStyle> = this.constructorRef ?:
                DefaultTextStyle::class.java.getDeclaredConstructor(ColorStyle::class.java,
                FontFamilyStyle::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // A set bit tells this constructor to use that parameter's default. With only color
        // present the mask is 0xfffffffe, so fontFamily and fontSize take their defaults. The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
                color,
                fontFamily,
                fontSize,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: DefaultTextStyle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        nullableColorStyleAdapter.toJson(writer, value.color)
        writer.name("fontFamily")
        nullableFontFamilyStyleAdapter.toJson(writer, value.fontFamily)
        writer.name("fontSize")
        nullableIntAdapter.toJson(writer, value.fontSize)
        writer.endObject()
    }
}
