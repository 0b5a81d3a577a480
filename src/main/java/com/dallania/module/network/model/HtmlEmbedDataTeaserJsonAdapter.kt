/*
 * Converts JSON objects with camelCase keys into HtmlEmbedDataTeaser and back. No constructor
 * parameter has a default, so fromJson needs no presence mask or reflection. Each known key is
 * read by its delegate adapter into a local, and any key that never appears leaves its local null.
 * toJson writes the seven properties in the options order.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.TrackingEvents
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class HtmlEmbedDataTeaserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HtmlEmbedDataTeaser>() {
  /**
   * The index order matches the when branches in fromJson. These keys equal the Kotlin property
   * names, unlike Game's snake_case keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundColorLightMode",
      "backgroundColorDarkMode", "htmlLightMode", "htmlDarkMode", "baseUrl", "initialHeight",
      "trackingEvents")

  /**
   * Shared by all five String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "backgroundColorLightMode")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "initialHeight")

  /**
   * Built from a parameterized List<TrackingEvents> type, so each element is read with whatever
   * adapter Moshi provides for TrackingEvents.
   */
  private val nullableListOfTrackingEventsAdapter: JsonAdapter<List<TrackingEvents>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrackingEvents::class.java),
      emptySet(), "trackingEvents")

  public override fun fromJson(reader: JsonReader): HtmlEmbedDataTeaser {
    var backgroundColorLightMode: String? = null
    var backgroundColorDarkMode: String? = null
    var htmlLightMode: String? = null
    var htmlDarkMode: String? = null
    var baseUrl: String? = null
    var initialHeight: Int? = null
    var trackingEvents: List<TrackingEvents>? = null
    reader.beginObject()
    // A key repeated within the object overwrites the earlier local, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // backgroundColorLightMode
          backgroundColorLightMode = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // backgroundColorDarkMode
          backgroundColorDarkMode = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // htmlLightMode
          htmlLightMode = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          // htmlDarkMode
          htmlDarkMode = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          // baseUrl
          baseUrl = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          // initialHeight
          initialHeight = nullableIntAdapter.fromJson(reader)
        }
        6 -> {
          // trackingEvents
          trackingEvents = nullableListOfTrackingEventsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys and JSON-null keys both end as null, so the result cannot tell them apart. For
    // example, {"baseUrl": "x"} yields a teaser with only baseUrl set.
    return HtmlEmbedDataTeaser(
        backgroundColorLightMode = backgroundColorLightMode,
        backgroundColorDarkMode = backgroundColorDarkMode,
        htmlLightMode = htmlLightMode,
        htmlDarkMode = htmlDarkMode,
        baseUrl = baseUrl,
        initialHeight = initialHeight,
        trackingEvents = trackingEvents,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HtmlEmbedDataTeaser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // initialHeight goes through the boxed Int adapter and trackingEvents through the list
    // adapter, so null values pass to the writer's own null handling.
    writer.beginObject()
    writer.name("backgroundColorLightMode")
    nullableStringAdapter.toJson(writer, value_.backgroundColorLightMode)
    writer.name("backgroundColorDarkMode")
    nullableStringAdapter.toJson(writer, value_.backgroundColorDarkMode)
    writer.name("htmlLightMode")
    nullableStringAdapter.toJson(writer, value_.htmlLightMode)
    writer.name("htmlDarkMode")
    nullableStringAdapter.toJson(writer, value_.htmlDarkMode)
    writer.name("baseUrl")
    nullableStringAdapter.toJson(writer, value_.baseUrl)
    writer.name("initialHeight")
    nullableIntAdapter.toJson(writer, value_.initialHeight)
    writer.name("trackingEvents")
    nullableListOfTrackingEventsAdapter.toJson(writer, value_.trackingEvents)
    writer.endObject()
  }

  /**
   * Capacity 41 equals the length of GeneratedJsonAdapter(HtmlEmbedDataTeaser).
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("HtmlEmbedDataTeaser").append(')')
    }

}
