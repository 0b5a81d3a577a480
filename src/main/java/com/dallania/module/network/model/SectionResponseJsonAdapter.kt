/*
 * Converts SectionResponse objects to and from JSON with Moshi, mapping the JSON keys
 * "mainContent", "navigations" and "trackingEvents" onto the _sectionContent, _navigation and
 * _trackingEvents properties. fromJson walks the object once, matches each key against a prebuilt
 * options table and hands the value to a nested list adapter. Unknown keys are skipped. All three
 * properties are nullable, so a missing key leaves it null and the object is still constructed.
 * toJson writes the same three keys in fixed order through the same adapters.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.SectionNavigationItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SectionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SectionResponse>() {

  /**
   * The index of each name here must match the when branches 0, 1 and 2 in fromJson, and the same
   * names are written back in toJson.
   */
  private val options = JsonReader.Options.of("mainContent", "navigations", "trackingEvents")

  private val nullableListOfTeaserBlockAdapter =
    moshi.adapter<List<TeaserBlock>>(
      Types.newParameterizedType(List::class.java, TeaserBlock::class.java),
      emptySet(),
      "_sectionContent",
    )

  private val nullableListOfSectionNavigationItemAdapter =
    moshi.adapter<List<SectionNavigationItem>>(
      Types.newParameterizedType(List::class.java, SectionNavigationItem::class.java),
      emptySet(),
      "_navigation",
    )

  /**
   * Each tracking event is read as a map with string keys, and its values are left to Moshi's
   * generic Object decoding.
   */
  private val nullableListOfMapOfStringNullableAnyAdapter =
    moshi.adapter<List<Map<String, Any?>>>(
      Types.newParameterizedType(
        List::class.java,
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      ),
      emptySet(),
      "_trackingEvents",
    )

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("SectionResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): SectionResponse {
    reader.beginObject()
    var _sectionContent: List<TeaserBlock>? = null
    var _navigation: List<SectionNavigationItem>? = null
    var _trackingEvents: List<Map<String, Any?>>? = null
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and both the name and its whole value
      // are then discarded. A repeated key overwrites the earlier value, so the last one wins.
      when (reader.selectName (options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> _sectionContent = nullableListOfTeaserBlockAdapter.fromJson(reader)
        1 -> _navigation = nullableListOfSectionNavigationItemAdapter.fromJson(reader)
        2 -> _trackingEvents = nullableListOfMapOfStringNullableAnyAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return SectionResponse(
        _sectionContent = _sectionContent,
        _navigation = _navigation,
        _trackingEvents = _trackingEvents,
    )
  }

  override fun toJson(writer: JsonWriter, value: SectionResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are written even when a property is null, and writing the null value is left
    // to the nested adapter.
    writer.beginObject()
    writer.name("mainContent")
    nullableListOfTeaserBlockAdapter.toJson(writer, value._sectionContent)
    writer.name("navigations")
    nullableListOfSectionNavigationItemAdapter.toJson(writer, value._navigation)
    writer.name("trackingEvents")
    nullableListOfMapOfStringNullableAnyAdapter.toJson(writer, value._trackingEvents)
    writer.endObject()
  }
}
