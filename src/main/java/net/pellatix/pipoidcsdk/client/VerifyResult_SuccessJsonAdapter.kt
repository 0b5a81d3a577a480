/*
 * Converts VerifyResult.Success to and from a JSON object with one required string, pipLoginToken.
 * Parsing scans every key, keeps the token, ignores the rest and checks after the object closes
 * that a token was present. Serializing writes that single field back.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerifyResult_SuccessJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyResult.Success>() {
  /**
   * The 0 branch in fromJson matches this single name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pipLoginToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pipLoginToken")

  public override fun fromJson(reader: JsonReader): VerifyResult.Success {
    var pipLoginToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Given {"pipLoginToken":null}, this throws at once instead of leaving the token unset.
          pipLoginToken = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pipLoginToken", "pipLoginToken", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The token is still null only when the key never appeared, which raises a missing-property
    // error.
    return VerifyResult.Success(
        pipLoginToken = pipLoginToken ?: throw Util.missingProperty("pipLoginToken",
            "pipLoginToken", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VerifyResult.Success?) {
    // Rejects a null instance; nullSafe() is the way to write nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pipLoginToken")
    stringAdapter.toJson(writer, value_.pipLoginToken)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(VerifyResult.Success)"
}
