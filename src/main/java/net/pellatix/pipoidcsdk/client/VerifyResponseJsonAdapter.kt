/*
 * Maps VerifyResponse to and from a JSON object holding one required string, pipLoginToken.
 * Reading loops over the keys, stores the token when its name matches and skips unrelated keys
 * with their values. Only after the closing brace does it check that a token was seen. Writing
 * emits the single field.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerifyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pipLoginToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pipLoginToken")

  public override fun fromJson(reader: JsonReader): VerifyResponse {
    var pipLoginToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for the token fails here, not at the end, so null and absence
          // raise different errors.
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
    // For input such as {"extra":true} the loop ends with the token still null, and this throws.
    return VerifyResponse(
        pipLoginToken = pipLoginToken ?: throw Util.missingProperty("pipLoginToken",
            "pipLoginToken", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VerifyResponse?) {
    // Nullable values must go through nullSafe(), which deals with null before this method is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pipLoginToken")
    stringAdapter.toJson(writer, value_.pipLoginToken)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(VerifyResponse)"
}
