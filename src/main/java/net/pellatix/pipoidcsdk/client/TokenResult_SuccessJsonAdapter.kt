/*
 * Reads and writes TokenResult.Success JSON, the type OidcService decodes its /token replies into.
 * fromJson walks the object once, routing keys through a fixed name table into local nullable
 * slots, skipping unknown keys, and builds the result after endObject only if all three tokens
 * appeared. toJson emits the same keys in the same order. One string adapter from the given Moshi
 * serves every field.
 */
package net.pellatix.pipoidcsdk.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenResult_SuccessJsonAdapter(moshi: Moshi) : JsonAdapter<TokenResult.Success>() {
  /**
   * Each name's position is the index selectName returns, tying it to branch 0, 1 or 2 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "id_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TokenResult.Success").append(')') }

  override fun fromJson(reader: JsonReader): TokenResult.Success {
    var accessToken: String? = null
    var refreshToken: String? = null
    var idToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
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
    return TokenResult.Success(
        accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
        refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
        idToken ?: throw Util.missingProperty("idToken", "id_token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TokenResult.Success?) {
    // Writing null requires wrapping this adapter with nullSafe; the adapter itself rejects it.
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
