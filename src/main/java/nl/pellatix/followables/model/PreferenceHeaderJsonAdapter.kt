/*
 * Converts PreferenceHeader to and from a JSON object whose only known key is text, which must be
 * present and non-null. Unknown keys are skipped.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PreferenceHeaderJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceHeader>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun fromJson(reader: JsonReader): PreferenceHeader {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for text fails here with unexpectedNull instead of being stored.
        0 -> text = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing text key fails with missingProperty. If text appears twice, the last value is
    // kept.
    return PreferenceHeader(
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PreferenceHeader?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    this.stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  /**
   * 38 is the exact length of the result: the 21-character prefix, 16 characters of
   * PreferenceHeader and the closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PreferenceHeader").append(')') }
}
