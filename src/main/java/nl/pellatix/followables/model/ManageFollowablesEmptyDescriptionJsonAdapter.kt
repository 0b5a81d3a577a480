/*
 * Reads and writes ManageFollowablesEmptyDescription as a JSON object with the keys color,
 * fontFamily, fontSize and icon, handing each value to a nullable adapter taken from the Moshi
 * instance at construction. fromJson records in a bitmask which keys appeared. It then uses the
 * plain constructor when all four did, or else a cached reflective call to Kotlin's
 * default-argument constructor, so missing keys keep their declared defaults. toJson writes the
 * same four keys in a fixed order.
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

class ManageFollowablesEmptyDescriptionJsonAdapter(moshi: Moshi) :
    JsonAdapter<ManageFollowablesEmptyDescription>() {

    /**
     * selectName returns a key's index in this list, so this order must match the when branches
     * and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "color",
        "fontFamily",
        "fontSize",
        "icon"
    )

    private val nullableColorStyleAdapter: JsonAdapter<ColorStyle?> =
        moshi.adapter(ColorStyle::class.java, emptySet(), "color")

    private val nullableFontFamilyStyleAdapter: JsonAdapter<FontFamilyStyle?> =
        moshi.adapter(FontFamilyStyle::class.java, emptySet(), "fontFamily")

    /**
     * javaObjectType asks for a boxed Integer adapter, so fontSize may be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "fontSize")

    private val nullableIconStyleAdapter: JsonAdapter<IconStyle?> =
        moshi.adapter(IconStyle::class.java, emptySet(), "icon")

    /**
     * Filled on the first use of the default-argument path; concurrent first calls may each look
     * it up before one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<ManageFollowablesEmptyDescription>? = null

    override fun fromJson(reader: JsonReader): ManageFollowablesEmptyDescription {
        var color: ColorStyle? = null
        var fontFamily: FontFamilyStyle? = null
        var fontSize: Int? = null
        var icon: IconStyle? = null
        // Bits still set in mask0 mark properties absent from the JSON, left to their defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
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

                3 -> {
                    icon = nullableIconStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // This holds only when bits 0 to 3 are all cleared. With just color and fontSize present,
        // mask0 is 0xfffffffa and the else branch runs. A key given as null still clears its bit
        // and passes null.
        if (mask0 == 0xfffffff0.toInt()) {
            return ManageFollowablesEmptyDescription(
                color,
                fontFamily,
                fontSize,
                icon
            )
        } else {
            // The parameters are the four properties, the Int mask and the marker type, matching
            // Kotlin's default-argument constructor; null is passed for the marker.
            val localConstructor: Constructor<ManageFollowablesEmptyDescription> =
                this.constructorRef
                    ?: ManageFollowablesEmptyDescription::class.java.getDeclaredConstructor(
                        ColorStyle::class.java,
                        FontFamilyStyle::class.java,
                        Int::class.javaObjectType,
                        IconStyle::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                color,
                fontFamily,
                fontSize,
                icon,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ManageFollowablesEmptyDescription?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every property is named even when null; the writer's serializeNulls setting decides
        // whether those null pairs are written or dropped.
        writer.beginObject()
        writer.name("color")
        nullableColorStyleAdapter.toJson(writer, value_.color)
        writer.name("fontFamily")
        nullableFontFamilyStyleAdapter.toJson(writer, value_.fontFamily)
        writer.name("fontSize")
        nullableIntAdapter.toJson(writer, value_.fontSize)
        writer.name("icon")
        nullableIconStyleAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    /**
     * Yields GeneratedJsonAdapter(ManageFollowablesEmptyDescription); 55 is only the builder's
     * starting capacity.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(")
        append("ManageFollowablesEmptyDescription")
        append(')')
    }
}
