/*
 * Converts UitAndereMedia to and from a JSON object with one optional "brand" string. Reading
 * walks the object's names, keeps the brand value and skips every other name with its value.
 * Writing always emits the "brand" name and passes the value to the shared string adapter.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Json adapter for [UitAndereMedia].
 */
internal class UitAndereMediaJsonAdapter(moshi: Moshi) : JsonAdapter<UitAndereMedia>() {
  private val options: JsonReader.Options = JsonReader.Options.of("brand")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "brand")

  override fun fromJson(reader: JsonReader): UitAndereMedia {
    var brand: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "brand" key overwrites the earlier value, and a missing one leaves brand
        // null.
        0 -> brand = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UitAndereMedia(
      brand = brand,
    )
  }

  override fun toJson(writer: JsonWriter, value: UitAndereMedia?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value.brand)
    writer.endObject()
  }

  /**
   * A capacity of 36 is the exact output length: 21 characters of prefix, 14 of class name and 1
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("UitAndereMedia").append(')') 
  }
}
