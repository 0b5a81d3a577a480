/*
 * Converts LiveFeedMatchSummaryComponent to and from a JSON object with "matchSummary" and "id"
 * keys. Reading collects each known key into a local variable, skips every other key, and then
 * calls the constructor. Both fields are nullable, so a missing key or a JSON null yields a null
 * field, not an error.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.GameTeaserItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveFeedMatchSummaryComponentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LiveFeedMatchSummaryComponent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("matchSummary", "id")

  private val nullableGameTeaserItemAdapter: JsonAdapter<GameTeaserItem?> =
      moshi.adapter(GameTeaserItem::class.java, emptySet(), "matchSummary")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * 51 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 29 for the
   * class name, and 1 for ')'.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("LiveFeedMatchSummaryComponent").append(')') }

  override fun fromJson(reader: JsonReader): LiveFeedMatchSummaryComponent {
    var matchSummary: GameTeaserItem? = null
    var id: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The indexes follow the order in options: 0 is matchSummary and 1 is id.
      when (reader.selectName(options)) {
        0 -> matchSummary = nullableGameTeaserItemAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LiveFeedMatchSummaryComponent(
        matchSummary = matchSummary,
        id = id
    )
  }

  override fun toJson(writer: JsonWriter, value_: LiveFeedMatchSummaryComponent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are written on every call, in the same order as options, and null values are
    // passed straight to the delegates.
    writer.beginObject()
    writer.name("matchSummary")
    nullableGameTeaserItemAdapter.toJson(writer, value_.matchSummary)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
