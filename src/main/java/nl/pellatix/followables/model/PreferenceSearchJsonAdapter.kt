/*
 * Reads and writes a PreferenceSearch as a JSON object with the string keys "text" and "href",
 * both required. One string adapter serves both fields, and unknown keys are skipped while
 * reading.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PreferenceSearchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferenceSearch>() {
  /**
   * Index 0 maps to text and index 1 to href in the when below, so reordering this list would swap
   * the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "href")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  public override fun fromJson(reader: JsonReader): PreferenceSearch {
    var text: String? = null
    var href: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here, but a missing key is reported only after the loop,
          // when the constructor arguments are checked.
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
        }
        1 -> {
          href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PreferenceSearch(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        href = href ?: throw Util.missingProperty("href", "href", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PreferenceSearch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.endObject()
  }

  /**
   * The capacity 38 is the exact result length: 21 prefix characters, 16 for "PreferenceSearch"
   * and the closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PreferenceSearch").append(')')
  }
}
