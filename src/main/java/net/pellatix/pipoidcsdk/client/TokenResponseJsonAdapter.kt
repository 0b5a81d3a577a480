/*
 * Converts TokenResponse to and from JSON by walking the reader once. fromJson matches each key
 * against a fixed name table, keeps values in local nullable slots, skips unknown keys, and builds
 * the object after the closing brace only when all three tokens appeared. toJson writes the same
 * three keys in a fixed order, and both directions share one string adapter from the given Moshi.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TokenResponse>() {
  /**
   * Positions in this table are what selectName returns, so reordering names without the 0, 1, 2
   * branches below swaps fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "id_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TokenResponse").append(')') }

  override fun fromJson(reader: JsonReader): TokenResponse {
    var accessToken: String? = null
    var refreshToken: String? = null
    var idToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key not in options yields -1, and a repeated known key simply overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, while an absent key fails later
        // with missingProperty.
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "access_token", reader)
        1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("refreshToken", "refresh_token", reader)
        2 -> idToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idToken",
            "id_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TokenResponse(
        accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
        refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
        idToken ?: throw Util.missingProperty("idToken", "id_token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TokenResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.name("id_token")
    stringAdapter.toJson(writer, value.idToken)
    writer.endObject()
  }
}
