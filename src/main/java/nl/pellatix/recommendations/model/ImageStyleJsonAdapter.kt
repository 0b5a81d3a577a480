/*
 * Reads and writes ImageStyle as a JSON object with one required string key, src. fromJson skips
 * every other key and rejects a src that is null or absent, with a different exception for each
 * case; toJson writes src alone.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class ImageStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImageStyle>() {
  public override fun toString(): String = "GeneratedJsonAdapter(" + "ImageStyle" + ")"

  private val options: JsonReader.Options = JsonReader.Options.of("src")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "src")

  public override fun fromJson(reader: JsonReader): ImageStyle {
    // Stays null until src is read, which lets the final check tell an absent key from a present
    // one.
    var src: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If src appears more than once, the later value overwrites the earlier one.
        0 -> src = stringAdapter.fromJson(reader) ?: throw unexpectedNull("src", "src", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImageStyle(
        src = src ?: throw missingProperty("src", "src", reader)
    )
  }

  /**
   * A null value_ throws instead of producing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ImageStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("src")
    stringAdapter.toJson(writer, value_.src)
    writer.endObject()
  }
}
