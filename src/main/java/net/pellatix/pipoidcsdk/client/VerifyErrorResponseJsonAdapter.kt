/*
 * Converts VerifyErrorResponse to and from a JSON object with one required string field,
 * errorCode. Reading walks the object's keys, keeps errorCode and skips any other key with its
 * value, then builds the response. Writing emits just that one field.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerifyErrorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyErrorResponse>() {
  /**
   * The when in fromJson depends on errorCode sitting at index 0 here, because selectName returns
   * that position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "errorCode")

  public override fun fromJson(reader: JsonReader): VerifyErrorResponse {
    var errorCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here at once instead of counting as absent. If the key repeats, the
          // last value wins.
          errorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
              "errorCode", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerifyErrorResponse(
        errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VerifyErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorCode")
    stringAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(VerifyErrorResponse)"
}
