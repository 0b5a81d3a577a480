/*
 * Reads and writes VerificationTokenInvalidException as a JSON object with Moshi. fromJson takes
 * "message" and "exception" in any order and skips unknown keys, then builds the exception after
 * endObject. "message" is mandatory and non-null, and "exception" stays null when it is absent or
 * null. toJson emits "message" first and then "exception".
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerifyResult_Failure_VerificationTokenInvalidExceptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyResult.Failure.VerificationTokenInvalidException>() {
  /**
   * Positions in this list are the indexes that selectName returns: 0 for "message" and 1 for
   * "exception".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "exception")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableExceptionAdapter: JsonAdapter<Exception> =
      moshi.adapter(Exception::class.java, emptySet(), "exception")

  override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(").append("VerifyResult.Failure.VerificationTokenInvalidException").append(')') }

  override fun fromJson(reader: JsonReader): VerifyResult.Failure.VerificationTokenInvalidException {
    var message: String? = null
    var exception: Exception? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("message", "message", reader)
        1 -> exception = nullableExceptionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "message" key leaves the local null, which raises missingProperty. For example, {}
    // fails here.
    return VerifyResult.Failure.VerificationTokenInvalidException(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        exception = exception
    )
  }

  override fun toJson(writer: JsonWriter, value: VerifyResult.Failure.VerificationTokenInvalidException?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("exception")
    // A null exception field becomes a JSON null, so both keys are still written.
    nullableExceptionAdapter.toJson(writer, value.exception)
    writer.endObject()
  }
}
