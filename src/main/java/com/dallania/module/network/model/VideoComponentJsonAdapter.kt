/*
 * Reads and writes VideoComponent as a JSON object with a required "video" and an optional "id".
 * Unknown keys are skipped. Writing always emits both names, video first.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.VideoData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Json adapter for [VideoComponent].
 */
internal class VideoComponentJsonAdapter(moshi: Moshi) : JsonAdapter<VideoComponent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("video", "id")

  private val videoDataAdapter: JsonAdapter<VideoData> = moshi.adapter(VideoData::class.java, emptySet(), "video")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): VideoComponent {
    var video: VideoData? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "video" fails at once with an unexpected-null error that names
        // the property and reader path.
        0 -> video = videoDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("video", "video", reader)
        // A missing or null "id" leaves the component's id null.
        1 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoComponent(
      video = video ?: throw Util.missingProperty("video", "video", reader),
      id= id
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoComponent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("video")
    videoDataAdapter.toJson(writer, value.video)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * 36 is the exact output length: 21 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("VideoComponent").append(')') 
  }
}
