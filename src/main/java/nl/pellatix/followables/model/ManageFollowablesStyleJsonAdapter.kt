/*
 * Converts ManageFollowablesStyle to and from a JSON object with the keys color, fontFamily,
 * fontSize and icon, using one Moshi adapter per value type that is obtained when this adapter is
 * built. While reading, a bit mask records which keys appeared. If all four appeared, the primary
 * constructor is called directly; otherwise the Kotlin defaults constructor is looked up once by
 * reflection, cached, and given the mask.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.model.IconStyle
import nl.pellatix.core.style.FontFamilyStyle

public class ManageFollowablesStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<ManageFollowablesStyle>() {
  /**
   * selectName returns a key's position in this list, so the branches 0 to 3 in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "fontFamily", "fontSize",
      "icon")

  private val nullableColorStyleAdapter: JsonAdapter<ColorStyle?> =
      moshi.adapter(ColorStyle::class.java, emptySet(), "color")

  private val nullableFontFamilyStyleAdapter: JsonAdapter<FontFamilyStyle?> =
      moshi.adapter(FontFamilyStyle::class.java, emptySet(), "fontFamily")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fontSize")

  private val nullableIconStyleAdapter: JsonAdapter<IconStyle?> =
      moshi.adapter(IconStyle::class.java, emptySet(), "icon")

  @Volatile
  private var constructorRef: Constructor<ManageFollowablesStyle>? = null

  override fun fromJson(reader: JsonReader): ManageFollowablesStyle {
    var color: ColorStyle? = null
    var fontFamily: FontFamilyStyle? = null
    var fontSize: Int? = null
    var icon: IconStyle? = null
    // A cleared bit marks a property that was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null still clears the property's bit, so that property ends up null
      // rather than defaulted. A repeated key overwrites the earlier value.
      when (reader.selectName(this.options)) {
        0 -> {
          color = this.nullableColorStyleAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          fontFamily = this.nullableFontFamilyStyleAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          fontSize = this.nullableIntAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          icon = this.nullableIconStyleAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with bits 0x1 to 0x8 cleared, so it means all four keys were read. If only color
    // and icon were read, mask is -10 and the reflective path runs.
    if (mask == -16) {
      return ManageFollowablesStyle(
          color = color,
          fontFamily = fontFamily,
          fontSize = fontSize,
          icon = icon
      )
    }
    // Some properties were absent: let the defaults constructor fill them in.
    val localConstructor: Constructor<ManageFollowablesStyle> = this.constructorRef
        ?: ManageFollowablesStyle::class.java.getDeclaredConstructor(ColorStyle::class.java,
            FontFamilyStyle::class.java, Int::class.javaObjectType, IconStyle::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the constructor so later partial objects skip the lookup. The parameter types
          // must match in order, with a boxed Integer for fontSize and a primitive int for the
          // mask.
          this.constructorRef = it }
    // In the Kotlin defaults constructor, a set bit in the mask makes that property take its
    // declared default. The trailing null fills the marker slot.
    return localConstructor.newInstance(
        color,
        fontFamily,
        fontSize,
        icon,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ManageFollowablesStyle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    this.nullableColorStyleAdapter.toJson(writer, value.color)
    writer.name("fontFamily")
    this.nullableFontFamilyStyleAdapter.toJson(writer, value.fontFamily)
    writer.name("fontSize")
    this.nullableIntAdapter.toJson(writer, value.fontSize)
    writer.name("icon")
    this.nullableIconStyleAdapter.toJson(writer, value.icon)
    writer.endObject()
  }

  /**
   * 44 is the exact length of the result: 21 characters of prefix, 22 of class name and one
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ManageFollowablesStyle").append(')') }
}
