/*
 * Serializes VerifyResult.Failure.VerificationUnknownException as a JSON object carrying a
 * required message string and an optional exception. The UNKNOWN_ERROR code is never part of the
 * JSON; constructing the subclass restores it. fromJson collects both values while scanning the
 * keys in any order, then builds the object once the closing brace is consumed. toJson writes
 * message and then exception.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerifyResult_Failure_VerificationUnknownExceptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerifyResult.Failure.VerificationUnknownException>() {
  /**
   * Positions matter: 0 means message and 1 means exception in the when below, so reordering these
   * names would swap the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "exception")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableExceptionAdapter: JsonAdapter<Exception?> =
      moshi.adapter(Exception::class.java, emptySet(), "exception")

  public override fun fromJson(reader: JsonReader):
      VerifyResult.Failure.VerificationUnknownException {
    var message: String? = null
    var exception: Exception? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // message must be a non-null string. For example, {"message":null} throws here, while {}
          // throws at the end.
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
        }
        // The optional cause is taken as the adapter returns it, null included. An absent key
        // leaves the default null.
        1 -> exception = nullableExceptionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names are skipped together with their values, so extra fields such as nested
          // objects do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerifyResult.Failure.VerificationUnknownException(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        exception = exception
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VerifyResult.Failure.VerificationUnknownException?) {
    // Writing a null instance is refused here, so callers wrap the adapter with nullSafe() when
    // null is possible.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("exception")
    nullableExceptionAdapter.toJson(writer, value_.exception)
    writer.endObject()
  }

  public override fun toString(): String =
      "GeneratedJsonAdapter(VerifyResult.Failure.VerificationUnknownException)"
}
