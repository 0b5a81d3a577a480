/*
 * Reads and writes VerifyResult.Failure.VerificationExpiredException as a JSON object with a
 * required string message and an optional exception. errorCode is never read or written: the
 * subclass supplies it again when the object is rebuilt. Both field adapters are fetched from the
 * Moshi instance once, at construction, and every call reuses them.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerifyResult_Failure_VerificationExpiredExceptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyResult.Failure.VerificationExpiredException>() {
  /**
   * selectName returns 0 for message and 1 for exception, and the when branches below rely on
   * those positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "exception")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableExceptionAdapter: JsonAdapter<Exception?> =
      moshi.adapter(Exception::class.java, emptySet(), "exception")

  public override fun fromJson(reader: JsonReader):
      VerifyResult.Failure.VerificationExpiredException {
    var message: String? = null
    var exception: Exception? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null message is rejected here. A missing one is caught only after the object closes.
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
        }
        // There is no null check: an explicit null or a missing key both leave exception null,
        // which the constructor accepts.
        1 -> exception = nullableExceptionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys may arrive in any order, since both values are collected first and the object is built
    // only after endObject.
    return VerifyResult.Failure.VerificationExpiredException(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        exception = exception
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VerifyResult.Failure.VerificationExpiredException?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // message is always written first, then exception, whatever order the input had.
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("exception")
    nullableExceptionAdapter.toJson(writer, value_.exception)
    writer.endObject()
  }

  public override fun toString(): String =
      "GeneratedJsonAdapter(VerifyResult.Failure.VerificationExpiredException)"
}
