/*
 * Converts PictureComponent objects to and from JSON with the keys picture and id. The picture
 * value goes to whatever Picture adapter the Moshi instance supplies, so its nested shape is
 * defined there. Unknown keys are skipped and missing ones stay null. toJson names both keys every
 * time.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.Picture
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PictureComponentJsonAdapter(moshi: Moshi) : JsonAdapter<PictureComponent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("picture", "id")

  /**
   * Looked up once when this adapter is built, so every fromJson and toJson call reuses the same
   * Picture adapter.
   */
  private val nullablePictureAdapter: JsonAdapter<Picture?> = moshi.adapter(Picture::class.java,
      emptySet(), "picture")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): PictureComponent {
    var picture: Picture? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> picture = nullablePictureAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PictureComponent(
        picture = picture,
        id = id
    )
  }

  override fun toJson(writer: JsonWriter, value: PictureComponent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("picture")
    nullablePictureAdapter.toJson(writer, value.picture)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * 38 characters: 21 for the prefix, 16 for "PictureComponent" and 1 for ")".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PictureComponent").append(')')
  }
}
