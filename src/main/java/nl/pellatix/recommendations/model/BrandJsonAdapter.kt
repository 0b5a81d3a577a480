/*
 * Converts Brand to and from JSON. fromJson streams one object and fills id, text and image from
 * the matching keys, then builds the Brand only once all three were seen. toJson writes the three
 * keys in a fixed order. Strings go through Moshi's String adapter and the image goes through the
 * ImageStyle adapter from the same Moshi instance.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BrandJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Brand>() {
  /**
   * The order of these keys fixes the indices that selectName returns: 0 for id, 1 for text and 2
   * for image.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text",
      "image")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val imageStyleAdapter: JsonAdapter<Brand.ImageStyle> =
      moshi.adapter(Brand.ImageStyle::class.java, emptySet(), "image")

  /**
   * The capacity of 27 is the exact length of "GeneratedJsonAdapter(Brand)": 21 + 5 + 1.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Brand").append(')')
  }

  override fun fromJson(reader: JsonReader): Brand {
    var id: String? = null
    var text: String? = null
    var image: Brand.ImageStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key whose value is JSON null fails at once; a repeated key overwrites the earlier
        // value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        2 -> image = imageStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
            "image", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value is skipped along with the name, so extra fields in the payload do not
          // break the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared are reported as missing here, only after the whole object has been
    // consumed.
    return Brand(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Brand?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("image")
    imageStyleAdapter.toJson(writer, value_.image)
    writer.endObject()
  }
}
