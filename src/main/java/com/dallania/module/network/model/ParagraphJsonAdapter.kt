/*
 * Converts Paragraph objects to and from JSON objects with the keys text and id, both nullable
 * strings handled by one shared adapter. fromJson reads keys in any order, skips unknown ones and
 * leaves missing ones null. toJson names both keys every time.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ParagraphJsonAdapter(moshi: Moshi) : JsonAdapter<Paragraph>() {
  /**
   * selectName maps "text" to 0, "id" to 1 and any other key to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  override fun fromJson(reader: JsonReader): Paragraph {
    var text: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = nullableStringAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Paragraph(
        text = text,
        id = id
    )
  }

  override fun toJson(writer: JsonWriter, value: Paragraph?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * 31 characters: 21 for the prefix, 9 for "Paragraph" and 1 for ")".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Paragraph").append(')')
  }
}
