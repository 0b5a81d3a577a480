/*
 * Converts VerificationTokenExpiredException to and from a JSON object with "message" and
 * "exception" keys, using Moshi. fromJson accepts the keys in any order: it collects them in
 * locals and builds the object only after the closing brace. toJson always writes both keys in a
 * fixed order. "message" must be present and non-null, while "exception" may be null or missing.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerifyResult_Failure_VerificationTokenExpiredExceptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyResult.Failure.VerificationTokenExpiredException>() {
  /**
   * selectName returns each name's position in this list, so "message" is 0 and "exception" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "exception")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableExceptionAdapter: JsonAdapter<Exception> =
      moshi.adapter(Exception::class.java, emptySet(), "exception")

  override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(").append("VerifyResult.Failure.VerificationTokenExpiredException").append(')') }

  override fun fromJson(reader: JsonReader): VerifyResult.Failure.VerificationTokenExpiredException {
    var message: String? = null
    var exception: Exception? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value replaces the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null for "message" fails here, as soon as it is read.
        0 -> message = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("message", "message", reader)
        1 -> exception = nullableExceptionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and then the value are both consumed, so the next loop pass starts at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "message" never appeared, it is still null here and missingProperty is thrown. For
    // example, {"exception":null} fails at this point.
    return VerifyResult.Failure.VerificationTokenExpiredException(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        exception = exception
    )
  }

  override fun toJson(writer: JsonWriter, value: VerifyResult.Failure.VerificationTokenExpiredException?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("exception")
    // A null exception is written as JSON null, so the output always has both keys.
    nullableExceptionAdapter.toJson(writer, value.exception)
    writer.endObject()
  }
}
