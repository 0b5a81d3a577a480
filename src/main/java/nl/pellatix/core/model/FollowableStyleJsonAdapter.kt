/*
 * Converts FollowableStyle to and from JSON objects with Moshi. Reading walks the object's keys
 * and hands each known key to a per-type delegate adapter taken once from the Moshi instance. It
 * records which keys appeared in a bitmask, and that bitmask picks between the plain constructor
 * and Kotlin's default-arguments constructor, which is looked up by reflection and cached. Writing
 * emits all ten keys in a fixed order through the same delegates.
 */
package nl.pellatix.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.pellatix.core.style.FontFamilyStyle
import nl.pellatix.core.style.IconPosition
import java.lang.reflect.Constructor

class FollowableStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FollowableStyle>() {
    /**
     * Key order here fixes the index selectName returns, and index i matches both mask bit i and
     * the when branch below, so adding a key means updating all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor",
        "borderColor", "color", "fontFamily", "fontSize", "icon", "iconPosition", "iconSpacing",
        "margin", "padding")

    /**
     * One delegate serves backgroundColor, borderColor and color, just as nullableIntAdapter below
     * serves fontSize, iconSpacing and margin.
     */
    private val nullableColorStyleAdapter: JsonAdapter<ColorStyle?> =
        moshi.adapter(ColorStyle::class.java, emptySet(), "backgroundColor")

    private val nullableFontFamilyStyleAdapter: JsonAdapter<FontFamilyStyle?> =
        moshi.adapter(FontFamilyStyle::class.java, emptySet(), "fontFamily")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "fontSize")

    private val nullableIconStyleAdapter: JsonAdapter<IconStyle?> =
        moshi.adapter(IconStyle::class.java, emptySet(), "icon")

    private val nullableIconPositionAdapter: JsonAdapter<IconPosition?> =
        moshi.adapter(IconPosition::class.java, emptySet(), "iconPosition")

    private val nullablePaddingAdapter: JsonAdapter<Padding?> =
        moshi.adapter(Padding::class.java, emptySet(), "padding")

    /**
     * Set by the first read that lacks some key; volatile makes the stored constructor visible to
     * other threads, and concurrent first reads may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<FollowableStyle>? = null

    /**
     * Capacity 37 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FollowableStyle").append(')')
    }

    override fun fromJson(reader: JsonReader): FollowableStyle {
        var backgroundColor: ColorStyle? = null
        var borderColor: ColorStyle? = null
        var color: ColorStyle? = null
        var fontFamily: FontFamilyStyle? = null
        var fontSize: Int? = null
        var icon: IconStyle? = null
        var iconPosition: IconPosition? = null
        var iconSpacing: Int? = null
        var margin: Int? = null
        var padding: Padding? = null
        // All bits start set and each key read clears its own bit, so a bit still set at the end
        // means that property was absent; an explicit JSON null still clears the bit and passes
        // null through.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value.
                    backgroundColor = nullableColorStyleAdapter.fromJson(reader)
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
                    iconPosition = nullableIconPositionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    iconSpacing = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    margin = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    padding = nullablePaddingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 has exactly the low ten bits cleared, meaning all ten keys were present, so
        // no defaults are needed.
        if (mask0 == 0xfffffc00.toInt()) {
            return FollowableStyle(
                backgroundColor,
                borderColor,
                color,
                fontFamily,
                fontSize,
                icon,
                iconPosition,
                iconSpacing,
                margin,
                padding
            )
        } else {
            // With some key missing, Kotlin's synthetic constructor is used: the ten values, then
            // the mask (a set bit makes it use that parameter's default), then a marker passed as
            // null. Example: a body with only color leaves mask0 at 0xfffffffb, so every property
            // except color takes its default of null.
            val constructor: Constructor<FollowableStyle> = this.constructorRef ?:
                    FollowableStyle::class.java.getDeclaredConstructor(ColorStyle::class.java,
                    ColorStyle::class.java, ColorStyle::class.java, FontFamilyStyle::class.java,
                    Int::class.javaObjectType, IconStyle::class.java, IconPosition::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Padding::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return constructor.newInstance(
                backgroundColor,
                borderColor,
                color,
                fontFamily,
                fontSize,
                icon,
                iconPosition,
                iconSpacing,
                margin,
                padding,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FollowableStyle?) {
        // A null value throws IllegalArgumentException; callers that need null support wrap this
        // adapter with nullSafe.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        // Every key is written even when its value is null; whether null pairs appear in the
        // output depends on the writer's serializeNulls setting.
        writer.name("backgroundColor")
        this.nullableColorStyleAdapter.toJson(writer, value.backgroundColor)
        writer.name("borderColor")
        this.nullableColorStyleAdapter.toJson(writer, value.borderColor)
        writer.name("color")
        this.nullableColorStyleAdapter.toJson(writer, value.color)
        writer.name("fontFamily")
        this.nullableFontFamilyStyleAdapter.toJson(writer, value.fontFamily)
        writer.name("fontSize")
        this.nullableIntAdapter.toJson(writer, value.fontSize)
        writer.name("icon")
        this.nullableIconStyleAdapter.toJson(writer, value.icon)
        writer.name("iconPosition")
        this.nullableIconPositionAdapter.toJson(writer, value.iconPosition)
        writer.name("iconSpacing")
        this.nullableIntAdapter.toJson(writer, value.iconSpacing)
        writer.name("margin")
        this.nullableIntAdapter.toJson(writer, value.margin)
        writer.name("padding")
        this.nullablePaddingAdapter.toJson(writer, value.padding)
        writer.endObject()
    }
}
