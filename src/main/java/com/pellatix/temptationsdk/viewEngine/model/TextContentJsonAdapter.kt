/*
 * Converts TextContent, an object with a single required "text" string, to and from JSON with
 * Moshi. fromJson skips any other keys and requires text to be present and non-null; toJson writes
 * only that key.
 */
package com.pellatix.temptationsdk.viewEngine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TextContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TextContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TextContent").append(')')
  }

  override fun fromJson(reader: JsonReader): TextContent {
    reader.beginObject()
    var text: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognised keys are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for text throws here; if the key never appears, the missingProperty check
          // after endObject throws instead.
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        }
      }
    }
    reader.endObject()
    return TextContent(
      text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TextContent?) {
    // Null is rejected rather than written as a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
}
