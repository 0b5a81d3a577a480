/*
 * Converts TelviRoTeaser to and from a JSON object with the keys clickout and days, using Moshi's
 * streaming reader and writer. The constructor resolves one adapter per value type from the Moshi
 * instance, and fromJson and toJson reuse those adapters on every call. Both properties are
 * nullable and none has a default, so a missing key leaves the property null.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.Day
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import util.NoAnnotations

class TelviRoTeaserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TelviRoTeaser>() {
  /**
   * Positions in this list are the indices that selectName returns and that the when branches in
   * fromJson match, so the list and the branches must be reordered together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clickout", "days")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, NoAnnotations.empty(), "clickout")

  private val daysAdapter: JsonAdapter<List<Day>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Day::class.java),
          NoAnnotations.empty(), "days")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): TelviRoTeaser {
    var clickout: String? = null
    var days: List<Day>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clickout = stringAdapter.fromJson(reader)
        // A repeated key overwrites the value read earlier, so the last occurrence wins.
        1 -> days = daysAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TelviRoTeaser(
        clickout = clickout,
        days = days,
    )
  }

  override fun toJson(writer: JsonWriter, value_: TelviRoTeaser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clickout")
    stringAdapter.toJson(writer, value_.clickout)
    writer.name("days")
    daysAdapter.toJson(writer, value_.days)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("TelviRoTeaser").append(')')
  }
}
