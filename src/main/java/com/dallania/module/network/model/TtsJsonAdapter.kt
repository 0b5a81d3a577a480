/*
 * Converts Tts to and from a JSON object with Moshi. fromJson reads the four keys into locals in
 * any order and builds the value only after the object closes, while toJson always writes all four
 * keys in a fixed order. publicationId, shareUrl and imageUrl must be present and non-null; id may
 * be absent or null. Keys not listed in options are skipped along with their values.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TtsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Tts>() {
  /**
   * The order here sets the index that selectName returns, so it must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("publicationId", "shareUrl",
      "imageUrl", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "publicationId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  public override fun fromJson(reader: JsonReader): Tts {
    var publicationId: String? = null
    var shareUrl: String? = null
    var imageUrl: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws at once, while an absent key is caught later by
        // missingProperty. If a key repeats, the later value overwrites the earlier one.
        0 -> publicationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicationId", "publicationId", reader)
        1 -> shareUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareUrl", "shareUrl", reader)
        2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
        3 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in declaration order, so if both publicationId and shareUrl are missing, the
    // error names publicationId.
    return Tts(
        publicationId = publicationId ?: throw Util.missingProperty("publicationId", "publicationId", reader),
        shareUrl = shareUrl ?: throw Util.missingProperty("shareUrl", "shareUrl", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
        id = id
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Tts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("publicationId")
    stringAdapter.toJson(writer, value_.publicationId)
    writer.name("shareUrl")
    stringAdapter.toJson(writer, value_.shareUrl)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * The capacity of 25 is the exact length of GeneratedJsonAdapter(Tts).
   */
  public override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Tts").append(')')
    }
}
