/*
 * Reads and writes SelriTiaUpdateResponse as a JSON object with one required boolean, "updates".
 * Unknown keys are skipped. A missing key or a JSON null for "updates" throws, so every response
 * returned from fromJson carries a real true or false.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SelriTiaUpdateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelriTiaUpdateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("updates")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "updates")

  /**
   * 44 is the length of "GeneratedJsonAdapter(SelriTiaUpdateResponse)": 21 + 22 + 1.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(")
          .append("SelriTiaUpdateResponse")
          .append(')')
    }

  override fun fromJson(
      reader: JsonReader
  ): SelriTiaUpdateResponse {
    // The Boolean is boxed so that null can mean "not seen yet"; false could not play that role
    // because it is a valid value.
    var updates: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> updates = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updates",
            "updates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"other":1} leaves updates null and fails here, while
    // {"updates":true,"updates":false} yields false, the last value read.
    return SelriTiaUpdateResponse(
        updates = updates ?: throw Util.missingProperty("updates", "updates", reader))
  }

  override fun toJson(writer: JsonWriter, value_: SelriTiaUpdateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updates")
    // The Moshi Boolean adapter writes the value as a JSON true or false literal.
    booleanAdapter.toJson(writer, value_.updates)
    writer.endObject()
  }
}
