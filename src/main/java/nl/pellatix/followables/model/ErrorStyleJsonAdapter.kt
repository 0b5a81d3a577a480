/*
 * Converts ErrorStyle to and from JSON with Moshi, handing each property to an adapter for its
 * type. fromJson records in a bitmask which of the seven keys appeared. If all seven appeared, it
 * calls the normal constructor. Otherwise it reflectively calls Kotlin's default-argument
 * constructor so that missing properties take their declared defaults. toJson always names all
 * seven keys and passes absent values to the nullable adapters as null.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.pellatix.core.style.FontFamilyStyle
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.model.IconStyle
import java.lang.reflect.Constructor

internal class ErrorStyleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ErrorStyle>() {
    /**
     * Option index n maps to the when branch n in fromJson and to mask bit n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "backgroundColor",
            "borderColor",
            "color",
            "fontFamily",
            "fontSize",
            "icon",
            "retryButton",
        )

    /**
     * Shared by backgroundColor, borderColor and color.
     */
    private val nullableColorStyleAdapter: JsonAdapter<ColorStyle?> =
        moshi.adapter(ColorStyle::class.java, emptySet(), "backgroundColor")

    private val nullableFontFamilyStyleAdapter: JsonAdapter<FontFamilyStyle?> =
        moshi.adapter(FontFamilyStyle::class.java, emptySet(), "fontFamily")

    /**
     * javaObjectType gives the boxed Integer, so a null fontSize can be read.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "fontSize")

    private val nullableIconStyleAdapter: JsonAdapter<IconStyle?> =
        moshi.adapter(IconStyle::class.java, emptySet(), "icon")

    private val nullableRetryButtonStyleAdapter: JsonAdapter<RetryButtonStyle?> =
        moshi.adapter(RetryButtonStyle::class.java, emptySet(), "retryButton")

    @Volatile
    private var constructorRef: Constructor<ErrorStyle>? = null

    override fun fromJson(reader: JsonReader): ErrorStyle {
        reader.beginObject()

        // Starts with all 32 bits set. Each key found clears its own bit, so a bit still set means
        // that property was absent and should take its default.
        var mask0 = -1
        var backgroundColor: ColorStyle? = null
        var borderColor: ColorStyle? = null
        var color: ColorStyle? = null
        var fontFamily: FontFamilyStyle? = null
        var fontSize: Int? = null
        var icon: IconStyle? = null
        var retryButton: RetryButtonStyle? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still clears the bit, so an explicit null sets the property to
                    // null rather than to its default; here both are null.
                    backgroundColor = nullableColorStyleAdapter.fromJson(reader)
                    // 0xfffffffe clears only bit 0; the branches below clear bits 1 through 6 in
                    // the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    borderColor = nullableColorStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    color = nullableColorStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    fontFamily = nullableFontFamilyStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    fontSize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    icon = nullableIconStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    retryButton = nullableRetryButtonStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has exactly bits 0 to 6 cleared, which means all seven keys appeared and the
        // plain constructor is enough. With only "color" present, mask0 ends as 0xfffffffb, so the
        // reflective path is taken.
        if (mask0 == 0xffffff80.toInt()) {
            return ErrorStyle(
                backgroundColor = backgroundColor,
                borderColor = borderColor,
                color = color,
                fontFamily = fontFamily,
                fontSize = fontSize,
                icon = icon,
                retryButton = retryButton,
            )
        } else {
            // The parameter list matches the default-argument constructor: the seven property
            // types, then an Int bitmask, then a marker parameter that is passed as null.
            val localConstructor: Constructor<ErrorStyle> =
                this.constructorRef ?: ErrorStyle::class.java.getDeclaredConstructor(
                    ColorStyle::class.java,
                    ColorStyle::class.java,
                    ColorStyle::class.java,
                    FontFamilyStyle::class.java,
                    Int::class.javaObjectType,
                    IconStyle::class.java,
                    RetryButtonStyle::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The constructor applies the declared default to each parameter whose bit is still
            // set in mask0.
            return localConstructor.newInstance(
                backgroundColor,
                borderColor,
                color,
                fontFamily,
                fontSize,
                icon,
                retryButton,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ErrorStyle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key order is fixed and does not depend on the order in which the keys were read.
        writer.beginObject()
        writer.name("backgroundColor")
        nullableColorStyleAdapter.toJson(
            writer,
            value_.backgroundColor,
        )
        writer.name("borderColor")
        nullableColorStyleAdapter.toJson(
            writer,
            value_.borderColor,
        )
        writer.name("color")
        nullableColorStyleAdapter.toJson(
            writer,
            value_.color,
        )
        writer.name("fontFamily")
        nullableFontFamilyStyleAdapter.toJson(
            writer,
            value_.fontFamily,
        )
        writer.name("fontSize")
        nullableIntAdapter.toJson(
            writer,
            value_.fontSize,
        )
        writer.name("icon")
        nullableIconStyleAdapter.toJson(
            writer,
            value_.icon,
        )
        writer.name("retryButton")
        nullableRetryButtonStyleAdapter.toJson(
            writer,
            value_.retryButton,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ErrorStyle" + ")"
}
