/*
 * Reads and writes NewsletterStyle as a JSON object with five keys, matching each key by its
 * position in a fixed option list. Each key that is read clears its own bit in a mask. Once every
 * key is present, the primary constructor builds the object. Otherwise a reflectively found
 * defaults constructor, cached across calls, receives the mask so that unread properties keep
 * their defaults. Writing always emits all five names in the same order.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.style.FontFamilyStyle

public class NewsletterStyleJsonAdapter(moshi: Moshi) : JsonAdapter<NewsletterStyle>() {
  /**
   * Positions 0 to 4 here are the branch numbers in fromJson and the bit positions 0x1 to 0x10, so
   * adding or reordering a key means changing all three.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "fontFamily", "fontSize",
      "switchTrack", "switchThumb")

  private val nullableColorStyleAdapter: JsonAdapter<ColorStyle?> =
      moshi.adapter(ColorStyle::class.java, emptySet(), "color")

  private val nullableFontFamilyStyleAdapter: JsonAdapter<FontFamilyStyle?> =
      moshi.adapter(FontFamilyStyle::class.java, emptySet(), "fontFamily")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fontSize")

  /**
   * The two switch properties share this one String adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "switchTrack")

  @Volatile
  private var constructorRef: Constructor<NewsletterStyle>? = null

  override fun fromJson(reader: JsonReader): NewsletterStyle {
    var color: ColorStyle? = null
    var fontFamily: FontFamilyStyle? = null
    var fontSize: Int? = null
    var switchTrack: String? = null
    var switchThumb: String? = null
    // A cleared bit marks a property that was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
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
          switchTrack = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          switchThumb = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with its lowest five bits cleared, which happens only after all five keys are
    // read. If only fontSize and switchThumb were read, the mask is -21 (bits 0x4 and 0x10
    // cleared) and the object is built through reflection.
    if (mask == -32) {
      return NewsletterStyle(
          color = color,
          fontFamily = fontFamily,
          fontSize = fontSize,
          switchTrack = switchTrack,
          switchThumb = switchThumb
      )
    }
    // Some properties were absent: let the defaults constructor fill them in.
    val localConstructor: Constructor<NewsletterStyle> = this.constructorRef
        ?: NewsletterStyle::class.java.getDeclaredConstructor(ColorStyle::class.java,
            FontFamilyStyle::class.java, Int::class.javaObjectType, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup signature lists two String parameters for the switches, then a primitive
          // int for the mask and the marker type. If the signature differs from the real
          // constructor, getDeclaredConstructor throws.
          this.constructorRef = it }
    // The argument order must follow the property order. The mask tells the constructor which
    // properties were never read, and null goes into the marker slot.
    return localConstructor.newInstance(
        color,
        fontFamily,
        fontSize,
        switchTrack,
        switchThumb,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: NewsletterStyle?) {
    // Null values are rejected here, so callers that need to write null must use the nullSafe
    // wrapper.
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
    writer.name("switchTrack")
    this.nullableStringAdapter.toJson(writer, value.switchTrack)
    writer.name("switchThumb")
    this.nullableStringAdapter.toJson(writer, value.switchThumb)
    writer.endObject()
  }

  /**
   * 37 is the exact length of the result: the 21-character prefix, 15 characters of
   * NewsletterStyle and the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NewsletterStyle").append(')') }
}
