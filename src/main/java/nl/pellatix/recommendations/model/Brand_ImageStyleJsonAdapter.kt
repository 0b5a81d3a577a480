/*
 * Converts Brand.ImageStyle to and from a JSON object with a single required "src" string. Reading
 * ignores other keys and rejects a null or absent src. Writing emits only that key.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Brand_ImageStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Brand.ImageStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("src")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "src")

  /**
   * The capacity of 38 is the length of "GeneratedJsonAdapter(Brand.ImageStyle)": 21 + 16 + 1.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Brand.ImageStyle").append(')') }

  override fun fromJson(reader: JsonReader): Brand.ImageStyle {
    var src: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is the only possible match because options holds just "src"; a null value throws
        // here.
        0 -> src = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("src", "src",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent src is reported only after endObject, once the reader has left the object.
    return Brand.ImageStyle(
        src = src ?: throw Util.missingProperty("src", "src", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Brand.ImageStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("src")
    stringAdapter.toJson(writer, value_.src)
    writer.endObject()
  }
}
