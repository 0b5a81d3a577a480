/*
 * Reads and writes a PreferencesList as a JSON object whose "intro" key holds the header and whose
 * "preferences" key holds a list, each value handled by an adapter obtained from Moshi at
 * construction. Both keys are required, and other keys are skipped. Each list element goes through
 * Moshi's adapter for Preference.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PreferencesListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferencesList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("intro", "preferences")

  private val preferenceHeaderAdapter: JsonAdapter<PreferenceHeader> =
      moshi.adapter(PreferenceHeader::class.java, emptySet(), "header")

  private val listOfPreferenceAdapter: JsonAdapter<List<Preference>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Preference::class.java), emptySet(),
      "preferences")

  public override fun fromJson(reader: JsonReader): PreferencesList {
    var header: PreferenceHeader? = null
    var preferences: List<Preference>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Errors name both the Kotlin property, header, and its JSON key, intro, so a message
          // points at the key actually found in the input.
          header = preferenceHeaderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header",
              "intro", reader)
        }
        1 -> {
          // An empty JSON array is accepted and yields an empty list; only a null or missing value
          // fails.
          preferences = listOfPreferenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "preferences", "preferences", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PreferencesList(
        header = header ?: throw Util.missingProperty("header", "intro", reader),
        preferences = preferences ?: throw Util.missingProperty("preferences", "preferences",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PreferencesList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The header is written back under "intro", so output from toJson reads back through fromJson.
    writer.name("intro")
    preferenceHeaderAdapter.toJson(writer, value_.header)
    writer.name("preferences")
    listOfPreferenceAdapter.toJson(writer, value_.preferences)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PreferencesList").append(')')
  }
}
