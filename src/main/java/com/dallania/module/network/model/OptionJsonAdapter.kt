/*
 * Converts Option objects to and from JSON with the keys label, value, votesCount and
 * votesPercent. fromJson reads the keys in any order through an options table, skips unknown ones
 * and leaves missing properties null. toJson names all four keys in that fixed order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OptionJsonAdapter(moshi: Moshi) : JsonAdapter<Option>() {
  /**
   * The key positions fix the when branches: 0 is label, 1 is value, 2 is votesCount and 3 is
   * votesPercent.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value",
      "votesCount", "votesPercent")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  /**
   * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null yields a null
   * count instead of failing. The same adapter serves both votesCount and votesPercent.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "votesCount")

  override fun fromJson(reader: JsonReader): Option {
    var label: String? = null
    var value: String? = null
    var votesCount: Int? = null
    var votesPercent: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = nullableStringAdapter.fromJson(reader)
        1 -> value = nullableStringAdapter.fromJson(reader)
        2 -> votesCount = nullableIntAdapter.fromJson(reader)
        3 -> votesPercent = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Option(
        label = label,
        value = value,
        votesCount = votesCount,
        votesPercent = votesPercent
    )
  }

  override fun toJson(writer: JsonWriter, value: Option?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.name("votesCount")
    nullableIntAdapter.toJson(writer, value.votesCount)
    writer.name("votesPercent")
    nullableIntAdapter.toJson(writer, value.votesPercent)
    writer.endObject()
  }

  /**
   * 28 characters: 21 for "GeneratedJsonAdapter(", 6 for "Option" and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Option").append(')')
  }
}
