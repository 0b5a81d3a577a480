/*
 * Converts Style.ForYouStyle to and from JSON objects with Moshi. fromJson walks the object's keys
 * and matches each one to an index in the options table. It passes the value to a delegate
 * adapter, which the constructor builds once, and keeps the result in a nullable local. Once the
 * object is closed, it builds the style and fails if any key never appeared. toJson writes the
 * five fields in a fixed order through the same delegates, and a single colour adapter serves both
 * colour fields.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.model.Padding
import nl.pellatix.core.style.FontFamilyStyle

class Style_ForYouStyleJsonAdapter(moshi: Moshi) : JsonAdapter<Style.ForYouStyle>() {
    /**
     * selectName returns positions in this list, so 0 is color and 4 is padding. Any reordering
     * must be matched in the branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "fontFamily", "fontSize",
        "backgroundColor", "padding")

    /**
     * Used for both color and backgroundColor. The last argument only names the field for Moshi's
     * messages.
     */
    private val colorStyleAdapter: JsonAdapter<ColorStyle> =
        moshi.adapter<ColorStyle>(ColorStyle::class.java, emptySet(), "color")

    private val fontFamilyStyleAdapter: JsonAdapter<FontFamilyStyle> =
        moshi.adapter<FontFamilyStyle>(FontFamilyStyle::class.java, emptySet(), "fontFamily")

    /**
     * Holds the boxed Int type, so a JSON null reaching it comes back as null and is not coerced
     * to 0.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "fontSize")

    private val paddingAdapter: JsonAdapter<Padding> = moshi.adapter<Padding>(Padding::class.java,
        emptySet(), "padding")

    override fun fromJson(reader: JsonReader): Style.ForYouStyle {
        var color: ColorStyle? = null
        var fontFamily: FontFamilyStyle? = null
        var fontSize: Int? = null
        var backgroundColor: ColorStyle? = null
        var padding: Padding? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 when the key matches no option.
            when (reader.selectName(options)) {
                // A JSON null for a known key throws at once and does not leave the local null. If
                // a key is repeated, the later value replaces the earlier one.
                0 -> color = colorStyleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("color", "color", reader)
                1 -> fontFamily = fontFamilyStyleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("fontFamily", "fontFamily", reader)
                2 -> fontSize = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("fontSize", "fontSize", reader)
                3 -> backgroundColor = colorStyleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                4 -> padding = paddingAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("padding", "padding", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are only caught here, after the whole object has been read. The checks run
        // in argument order, so {"color":…,"fontSize":20} fails on fontFamily first.
        return Style.ForYouStyle(
            color = color ?: throw Util.missingProperty("color", "color", reader),
            fontFamily = fontFamily ?: throw Util.missingProperty("fontFamily", "fontFamily",
                reader),
            fontSize = fontSize ?: throw Util.missingProperty("fontSize", "fontSize", reader),
            backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
                "backgroundColor", reader),
            padding = padding ?: throw Util.missingProperty("padding", "padding", reader)
        )
    }

    /**
     * A null value throws. Wrapping the adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: Style.ForYouStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every field is always written, in the same order as the options table.
        writer.name("color")
        colorStyleAdapter.toJson(writer, value_.color)
        writer.name("fontFamily")
        fontFamilyStyleAdapter.toJson(writer, value_.fontFamily)
        writer.name("fontSize")
        intAdapter.toJson(writer, value_.fontSize)
        writer.name("backgroundColor")
        colorStyleAdapter.toJson(writer, value_.backgroundColor)
        writer.name("padding")
        paddingAdapter.toJson(writer, value_.padding)
        writer.endObject()
    }

    /**
     * 39 is the exact length of "GeneratedJsonAdapter(Style.ForYouStyle)": 21 characters for the
     * prefix, 17 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("Style.ForYouStyle").append(')')
    }
}
