/*
 * Converts PlaylistVideo to and from JSON objects with Moshi, handing each property to a per-type
 * adapter that is resolved once from the Moshi instance at construction. fromJson gathers fields
 * into local nullables while matching keys against the options table, then builds PlaylistVideo;
 * only live and publicationTimestampMs are required. toJson writes all nine names in a fixed
 * order. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATED_SINCE_KOTLIN",
    "DEPRECATION_ERROR",
)
public class PlaylistVideoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistVideo>() {
  /**
   * Index order here must match the when branches in fromJson, where "id" is 0 and "channel" is 8;
   * reordering either side assigns values to the wrong properties.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "title", "description", "durationMs", "image", "live",
      "publicationTimestampMs", "shareUrl", "channel")

  /**
   * Shared by all four String properties: id, title, description and shareUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "id")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "durationMs")

  private val nullablePlaylistVideoImageAdapter: JsonAdapter<PlaylistVideoImage?> =
      moshi.adapter<PlaylistVideoImage?>(PlaylistVideoImage::class.java, emptySet(), "image")

  /**
   * live and publicationTimestampMs use non-null adapters, unlike durationMs, whose boxed Float
   * adapter accepts a JSON null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "live")

  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter<Float>(Float::class.java, emptySet(), "publicationTimestampMs")

  private val nullablePlaylistVideoChannelAdapter: JsonAdapter<PlaylistVideoChannel?> =
      moshi.adapter<PlaylistVideoChannel?>(PlaylistVideoChannel::class.java, emptySet(),
      "channel")

  /**
   * Capacity 35 is the exact length: 21 for "GeneratedJsonAdapter(", 13 for "PlaylistVideo" and 1
   * for ')'.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PlaylistVideo").append(')')
  }

  public override fun fromJson(reader: JsonReader): PlaylistVideo {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var durationMs: Float? = null
    var image: PlaylistVideoImage? = null
    var live: Boolean? = null
    var publicationTimestampMs: Float? = null
    var shareUrl: String? = null
    var channel: PlaylistVideoChannel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> durationMs = nullableFloatAdapter.fromJson(reader)
        4 -> image = nullablePlaylistVideoImageAdapter.fromJson(reader)
        // A JSON null here fails at once with the reader's path, while an absent key is only
        // caught after the loop, when the constructor arguments are built.
        5 -> live = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("live", "live", reader)
        6 -> publicationTimestampMs = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("publicationTimestampMs", "publicationTimestampMs", reader)
        7 -> shareUrl = nullableStringAdapter.fromJson(reader)
        8 -> channel = nullablePlaylistVideoChannelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Optional properties never seen stay null; a missing live or publicationTimestampMs throws
    // missingProperty, so an object holding only "live" fails.
    return PlaylistVideo(
        id = id,
        title = title,
        description = description,
        durationMs = durationMs,
        image = image,
        live = live ?: throw Util.missingProperty("live", "live", reader),
        publicationTimestampMs = publicationTimestampMs ?: throw
            Util.missingProperty("publicationTimestampMs", "publicationTimestampMs", reader),
        shareUrl = shareUrl,
        channel = channel,
    )
  }

  /**
   * Null properties are still passed to their nested adapters, and whether they appear in the
   * output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: PlaylistVideo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("durationMs")
    nullableFloatAdapter.toJson(writer, value.durationMs)
    writer.name("image")
    nullablePlaylistVideoImageAdapter.toJson(writer, value.image)
    writer.name("live")
    booleanAdapter.toJson(writer, value.live)
    writer.name("publicationTimestampMs")
    floatAdapter.toJson(writer, value.publicationTimestampMs)
    writer.name("shareUrl")
    nullableStringAdapter.toJson(writer, value.shareUrl)
    writer.name("channel")
    nullablePlaylistVideoChannelAdapter.toJson(writer, value.channel)
    writer.endObject()
  }
}
