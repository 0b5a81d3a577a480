/*
 * Reads and writes EvnoTix as a JSON object with a single "teasers" key, handing the list to a
 * Moshi adapter whose elements may be null. Reading skips unknown keys, and a missing key leaves
 * teasers null. Writing always emits the "teasers" name and passes the possibly null list to the
 * delegate.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.GameTeaserItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EvnoTixJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EvnoTix>() {
  private val options: JsonReader.Options = JsonReader.Options.of("teasers")

  /**
   * The element type is nullable. EvnoTix filters those entries out only for nonNullTeasers.
   */
  private val nullableListOfNullableGameTeaserItemAdapter: JsonAdapter<List<GameTeaserItem?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GameTeaserItem::class.java),
      emptySet(), "_teasers")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("EvnoTix").append(')') }

  override fun fromJson(reader: JsonReader): EvnoTix {
    var _teasers: List<GameTeaserItem?>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching name in options, or -1 for any other key, so
      // 0 here means "teasers".
      when (reader.selectName(options)) {
        0 -> _teasers = nullableListOfNullableGameTeaserItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "teasers" appears twice, only the last value read reaches the constructor.
    return EvnoTix(
        _teasers = _teasers
    )
  }

  override fun toJson(writer: JsonWriter, value_: EvnoTix?) {
    // This adapter writes objects only; null values need the nullSafe wrapper named in the
    // message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("teasers")
    // Writes the raw list with its null entries, not nonNullTeasers, so reading the output back
    // gives the same teasers list.
    nullableListOfNullableGameTeaserItemAdapter.toJson(writer, value_.teasers)
    writer.endObject()
  }
}
