/*
 * Converts TStyleClass to and from JSON with Moshi. fromJson streams one JSON object and matches
 * each key against the options table by index. It reads the value with the shared adapter for that
 * field's type into a local variable, and only after the object closes does it build a TStyleClass
 * from all 21 locals. toJson writes the same 21 names in the same order. The nullable adapters are
 * looked up once in the constructor from the given Moshi, and every call reuses them; each one
 * serves every field of its type.
 */
package com.pellatix.temptationsdk.viewEngine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TStyleClassJsonAdapter(moshi: Moshi) : JsonAdapter<TStyleClass>() {
  /**
   * The position of each name is the index that selectName returns, so this order must match the
   * numbered branches in fromJson; for example, "layout" is index 5 and goes to the layout branch.
   * Adding a field means appending a name here and a branch with the next index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("textColor", "backgroundColor",
      "textAlignment", "textUnderline", "textStrikethrough", "layout", "font", "cornerRadius",
      "borderWidth", "borderColor", "disabledTextColor", "disabledBackgroundColor", "tableRatio",
      "elevation", "checkedColor", "uncheckedColor", "textSize", "focusedBackgroundColor",
      "focusedTextColor", "focusedBorderColor", "focusedBorderWidth")

  /**
   * One String adapter serves every color field. The "textColor" argument names only the first
   * field that uses it, and the same holds for the Boolean, Int and Float adapters below.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "textColor")

  private val nullableTextAlignmentAdapter: JsonAdapter<TextAlignment?> =
      moshi.adapter(TextAlignment::class.java, emptySet(), "textAlignment")

  /**
   * javaObjectType asks for the boxed java.lang.Boolean type so the adapter can carry null, which
   * the primitive boolean class cannot.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "textUnderline")

  private val nullableLayoutAdapter: JsonAdapter<Layout?> =
      moshi.adapter(Layout::class.java, emptySet(), "layout")

  private val nullableFontAdapter: JsonAdapter<Font?> =
      moshi.adapter(Font::class.java, emptySet(), "font")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "cornerRadius")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "elevation")

  /**
   * The capacity of 33 is the exact length of the built string: 21 characters of prefix, 11 of the
   * class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TStyleClass").append(')')
  }

  override fun fromJson(reader: JsonReader): TStyleClass {
    // Every field starts as null, so a key missing from the JSON stays null in the result, and a
    // key that appears twice keeps its last value.
    var textColor: String? = null
    var backgroundColor: String? = null
    var textAlignment: TextAlignment? = null
    var textUnderline: Boolean? = null
    var textStrikethrough: Boolean? = null
    var layout: Layout? = null
    var font: Font? = null
    var cornerRadius: Int? = null
    var borderWidth: Int? = null
    var borderColor: String? = null
    var disabledTextColor: String? = null
    var disabledBackgroundColor: String? = null
    var tableRatio: Int? = null
    var elevation: Float? = null
    var checkedColor: String? = null
    var uncheckedColor: String? = null
    var textSize: Int? = null
    var focusedBackgroundColor: String? = null
    var focusedTextColor: String? = null
    var focusedBorderColor: String? = null
    var focusedBorderWidth: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName compares the next key with the options table and returns its index, or -1 when
      // the key is not in the table.
      when (reader.selectName(options)) {
        0 -> textColor = nullableStringAdapter.fromJson(reader)
        1 -> backgroundColor = nullableStringAdapter.fromJson(reader)
        2 -> textAlignment = nullableTextAlignmentAdapter.fromJson(reader)
        3 -> textUnderline = nullableBooleanAdapter.fromJson(reader)
        4 -> textStrikethrough = nullableBooleanAdapter.fromJson(reader)
        5 -> layout = nullableLayoutAdapter.fromJson(reader)
        6 -> font = nullableFontAdapter.fromJson(reader)
        7 -> cornerRadius = nullableIntAdapter.fromJson(reader)
        8 -> borderWidth = nullableIntAdapter.fromJson(reader)
        9 -> borderColor = nullableStringAdapter.fromJson(reader)
        10 -> disabledTextColor = nullableStringAdapter.fromJson(reader)
        11 -> disabledBackgroundColor = nullableStringAdapter.fromJson(reader)
        12 -> tableRatio = nullableIntAdapter.fromJson(reader)
        13 -> elevation = nullableFloatAdapter.fromJson(reader)
        14 -> checkedColor = nullableStringAdapter.fromJson(reader)
        15 -> uncheckedColor = nullableStringAdapter.fromJson(reader)
        16 -> textSize = nullableIntAdapter.fromJson(reader)
        17 -> focusedBackgroundColor = nullableStringAdapter.fromJson(reader)
        18 -> focusedTextColor = nullableStringAdapter.fromJson(reader)
        19 -> focusedBorderColor = nullableStringAdapter.fromJson(reader)
        20 -> focusedBorderWidth = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is skipped first and then its value, so the reader lands on the next key
          // whatever shape the unknown value has, whether scalar, array or nested object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object {} yields a TStyleClass with all 21 properties
    // null.
    return TStyleClass(
        textColor = textColor,
        backgroundColor = backgroundColor,
        textAlignment = textAlignment,
        textUnderline = textUnderline,
        textStrikethrough = textStrikethrough,
        layout = layout,
        font = font,
        cornerRadius = cornerRadius,
        borderWidth = borderWidth,
        borderColor = borderColor,
        disabledTextColor = disabledTextColor,
        disabledBackgroundColor = disabledBackgroundColor,
        tableRatio = tableRatio,
        elevation = elevation,
        checkedColor = checkedColor,
        uncheckedColor = uncheckedColor,
        textSize = textSize,
        focusedBackgroundColor = focusedBackgroundColor,
        focusedTextColor = focusedTextColor,
        focusedBorderColor = focusedBorderColor,
        focusedBorderWidth = focusedBorderWidth
    )
  }

  /**
   * Writes all 21 names in the order of the options table, each followed by the value from the
   * adapter for its type, so output read back by fromJson fills the same fields.
   */
  override fun toJson(writer: JsonWriter, value: TStyleClass?) {
    if (value == null) {
       throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("textColor")
    nullableStringAdapter.toJson(writer, value.textColor)
    writer.name("backgroundColor")
    nullableStringAdapter.toJson(writer, value.backgroundColor)
    writer.name("textAlignment")
    nullableTextAlignmentAdapter.toJson(writer, value.textAlignment)
    writer.name("textUnderline")
    nullableBooleanAdapter.toJson(writer, value.textUnderline)
    writer.name("textStrikethrough")
    nullableBooleanAdapter.toJson(writer, value.textStrikethrough)
    writer.name("layout")
    nullableLayoutAdapter.toJson(writer, value.layout)
    writer.name("font")
    nullableFontAdapter.toJson(writer, value.font)
    writer.name("cornerRadius")
    nullableIntAdapter.toJson(writer, value.cornerRadius)
    writer.name("borderWidth")
    nullableIntAdapter.toJson(writer, value.borderWidth)
    writer.name("borderColor")
    nullableStringAdapter.toJson(writer, value.borderColor)
    writer.name("disabledTextColor")
    nullableStringAdapter.toJson(writer, value.disabledTextColor)
    writer.name("disabledBackgroundColor")
    nullableStringAdapter.toJson(writer, value.disabledBackgroundColor)
    writer.name("tableRatio")
    nullableIntAdapter.toJson(writer, value.tableRatio)
    writer.name("elevation")
    nullableFloatAdapter.toJson(writer, value.elevation)
    writer.name("checkedColor")
    nullableStringAdapter.toJson(writer, value.checkedColor)
    writer.name("uncheckedColor")
    nullableStringAdapter.toJson(writer, value.uncheckedColor)
    writer.name("textSize")
    nullableIntAdapter.toJson(writer, value.textSize)
    writer.name("focusedBackgroundColor")
    nullableStringAdapter.toJson(writer, value.focusedBackgroundColor)
    writer.name("focusedTextColor")
    nullableStringAdapter.toJson(writer, value.focusedTextColor)
    writer.name("focusedBorderColor")
    nullableStringAdapter.toJson(writer, value.focusedBorderColor)
    writer.name("focusedBorderWidth")
    nullableIntAdapter.toJson(writer, value.focusedBorderWidth)
    writer.endObject()
  }
}
