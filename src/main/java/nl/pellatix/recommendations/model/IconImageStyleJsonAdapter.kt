/*
 * Reads and writes IconImageStyle as a JSON object whose light and dark keys are both required.
 * One ImageStyle adapter serves both keys. fromJson collects the values in nullable locals and
 * checks them only after the object closes, so key order does not matter and unknown keys are
 * skipped.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class IconImageStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IconImageStyle>() {
  public override fun toString(): String = "GeneratedJsonAdapter(" + "IconImageStyle" + ")"

  private val options: JsonReader.Options = JsonReader.Options.of("light", "dark")

  private val imageStyleAdapter: JsonAdapter<ImageStyle> = moshi.adapter<ImageStyle>(ImageStyle::class.java,
      emptySet(), "light")

  public override fun fromJson(reader: JsonReader): IconImageStyle {
    var light: ImageStyle? = null
    var dark: ImageStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here with unexpectedNull, while a key that never appears fails
        // later with missingProperty; if a key repeats, the last value wins.
        0 -> light = imageStyleAdapter.fromJson(reader) ?: throw unexpectedNull("light", "light",
            reader)
        1 -> dark = imageStyleAdapter.fromJson(reader) ?: throw unexpectedNull("dark", "dark",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IconImageStyle(
        light = light ?: throw missingProperty("light", "light", reader),
        dark = dark ?: throw missingProperty("dark", "dark", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: IconImageStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, light before dark, each through the shared ImageStyle adapter.
    writer.beginObject()
    writer.name("light")
    imageStyleAdapter.toJson(writer, value_.light)
    writer.name("dark")
    imageStyleAdapter.toJson(writer, value_.dark)
    writer.endObject()
  }
}
