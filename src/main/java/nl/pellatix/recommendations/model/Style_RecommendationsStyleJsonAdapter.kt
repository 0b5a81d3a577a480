/*
 * Converts Style.RecommendationsStyle to and from JSON objects with Moshi. fromJson matches each
 * key against the options table and decodes its value with a delegate adapter built in the
 * constructor. It keeps the result in a nullable local and, after the object closes, builds the
 * style only if all four keys were seen. toJson writes the fields back in the same fixed order.
 * One colour adapter serves both color and hyperlinkColor.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.style.FontFamilyStyle

class Style_RecommendationsStyleJsonAdapter(moshi: Moshi) : JsonAdapter<Style.RecommendationsStyle>() {
    /**
     * The order sets selectName's indices: 0 is color, 1 fontFamily, 2 fontSize, 3 hyperlinkColor.
     * The when branches in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "fontFamily",
        "fontSize", "hyperlinkColor")

    /**
     * Shared by color and hyperlinkColor. The last argument only names the field in Moshi's
     * messages.
     */
    private val colorStyleAdapter: JsonAdapter<ColorStyle> =
        moshi.adapter<ColorStyle>(ColorStyle::class.java, emptySet(), "color")

    private val fontFamilyStyleAdapter: JsonAdapter<FontFamilyStyle> =
        moshi.adapter<FontFamilyStyle>(FontFamilyStyle::class.java, emptySet(), "fontFamily")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "fontSize")

    override fun fromJson(reader: JsonReader): Style.RecommendationsStyle {
        var color: ColorStyle? = null
        var fontFamily: FontFamilyStyle? = null
        var fontSize: Int? = null
        var hyperlinkColor: ColorStyle? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped. It neither fails nor gets stored.
            when (reader.selectName(options)) {
                // A JSON null for a known key throws here. A repeated key keeps only its last
                // value.
                0 -> color = colorStyleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("color", "color", reader)
                1 -> fontFamily = fontFamilyStyleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("fontFamily", "fontFamily", reader)
                2 -> fontSize = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("fontSize", "fontSize", reader)
                3 -> hyperlinkColor = colorStyleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("hyperlinkColor", "hyperlinkColor", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here, after the object has been read. Checks run in
        // argument order, so if both color and fontSize are missing, the error names color.
        return Style.RecommendationsStyle(
            color = color ?: throw Util.missingProperty("color", "color", reader),
            fontFamily = fontFamily ?: throw Util.missingProperty("fontFamily", "fontFamily",
                reader),
            fontSize = fontSize ?: throw Util.missingProperty("fontSize", "fontSize", reader),
            hyperlinkColor = hyperlinkColor ?: throw Util.missingProperty("hyperlinkColor",
                "hyperlinkColor", reader)
        )
    }

    /**
     * Null input throws; the adapter has to be wrapped with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Style.RecommendationsStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All four fields are always written, in options order.
        writer.name("color")
        colorStyleAdapter.toJson(writer, value_.color)
        writer.name("fontFamily")
        fontFamilyStyleAdapter.toJson(writer, value_.fontFamily)
        writer.name("fontSize")
        intAdapter.toJson(writer, value_.fontSize)
        writer.name("hyperlinkColor")
        colorStyleAdapter.toJson(writer, value_.hyperlinkColor)
        writer.endObject()
    }

    /**
     * 48 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 26 for
     * "Style.RecommendationsStyle" and 1 for ")".
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("Style.RecommendationsStyle").append(')')
    }
}
