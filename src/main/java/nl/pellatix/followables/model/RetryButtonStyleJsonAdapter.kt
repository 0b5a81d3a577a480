/*
 * Converts RetryButtonStyle to and from a JSON object, handing each property to a nested Moshi
 * adapter. fromJson records which keys were present in an int bitmask. If all five appeared, it
 * calls the primary constructor directly. Otherwise it uses Kotlin's defaults-filling constructor,
 * found by reflection and cached in constructorRef. toJson writes all five names in a fixed order.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.style.FontFamilyStyle
import java.lang.reflect.Constructor

class RetryButtonStyleJsonAdapter(moshi: Moshi) : JsonAdapter<RetryButtonStyle>() {

    /**
     * Each name's index is its branch number in fromJson, so this order must match those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "backgroundColor",
        "borderColor",
        "color",
        "fontFamily",
        "fontSize",
    )

    /**
     * One instance is shared by all three ColorStyle properties.
     */
    private val nullableColorStyleAdapter: JsonAdapter<ColorStyle?> = moshi.adapter(
        ColorStyle::class.java,
        emptySet(),
        "backgroundColor",
    )

    private val nullableFontFamilyStyleAdapter: JsonAdapter<FontFamilyStyle?> = moshi.adapter(
        FontFamilyStyle::class.java,
        emptySet(),
        "fontFamily",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "fontSize",
    )

    /**
     * Set on the first object that lacks a key; a race between threads only repeats the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RetryButtonStyle>? = null

    /**
     * Capacity 38 fits the 21-character prefix, the 16-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RetryButtonStyle").append(')')
    }

    override fun fromJson(reader: JsonReader): RetryButtonStyle {
        // All bits start set, and each key read clears its own bit, from backgroundColor 0x1 to
        // fontSize 0x10, even when its value is JSON null.
        var buffer = -1
        var backgroundColor: ColorStyle? = null
        var borderColor: ColorStyle? = null
        var color: ColorStyle? = null
        var fontFamily: FontFamilyStyle? = null
        var fontSize: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    backgroundColor = nullableColorStyleAdapter.fromJson(reader)
                    buffer = buffer and 0x1.inv()
                }

                1 -> {
                    borderColor = nullableColorStyleAdapter.fromJson(reader)
                    buffer = buffer and 0x2.inv()
                }

                2 -> {
                    color = nullableColorStyleAdapter.fromJson(reader)
                    buffer = buffer and 0x4.inv()
                }

                3 -> {
                    fontFamily = nullableFontFamilyStyleAdapter.fromJson(reader)
                    buffer = buffer and 0x8.inv()
                }

                4 -> {
                    fontSize = nullableIntAdapter.fromJson(reader)
                    buffer = buffer and 0x10.inv()
                }

                -1 -> {
                    // selectName leaves an unknown name unconsumed, so the name and then its value
                    // are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x20 is -1 with the low five bits cleared, which means every key was present.
        if (buffer == -0x20) {
            return RetryButtonStyle(backgroundColor, borderColor, color, fontFamily, fontSize)
        }
        // Set bits in the mask tell Kotlin which parameters take their defaults. For example, JSON
        // with only color leaves buffer at -5, so the other four properties get their null
        // defaults.
        @Suppress("UNCHECKED_CAST")
        val ctor: Constructor<RetryButtonStyle> = constructorRef
            ?: RetryButtonStyle::class.java.getDeclaredConstructor(
                ColorStyle::class.java,
                ColorStyle::class.java,
                ColorStyle::class.java,
                FontFamilyStyle::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
                .also { constructorRef = it }
        return ctor.newInstance(
            backgroundColor,
            borderColor,
            color,
            fontFamily,
            fontSize,
            buffer,
            null,
        )
    }

    /**
     * Null input throws; callers with nullable values wrap this adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RetryButtonStyle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are written as JSON null, and the writer's serializeNulls setting
        // decides whether they are kept or dropped.
        writer.beginObject()
        writer.name("backgroundColor")
        nullableColorStyleAdapter.toJson(writer, value.backgroundColor)
        writer.name("borderColor")
        nullableColorStyleAdapter.toJson(writer, value.borderColor)
        writer.name("color")
        nullableColorStyleAdapter.toJson(writer, value.color)
        writer.name("fontFamily")
        nullableFontFamilyStyleAdapter.toJson(writer, value.fontFamily)
        writer.name("fontSize")
        nullableIntAdapter.toJson(writer, value.fontSize)
        writer.endObject()
    }
}
