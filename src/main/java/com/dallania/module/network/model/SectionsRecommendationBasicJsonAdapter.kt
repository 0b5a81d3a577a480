/*
 * Converts SectionsRecommendationBasic to and from JSON, where "type" is the only key that is read
 * and it is mandatory. fromJson skips unknown keys. It fails in two ways: at once if "type" holds
 * a JSON null, or after the object closes if "type" never appeared.
 */
package com.dallania.module.network.model

import app.article.model.ContentListType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SectionsRecommendationBasicJsonAdapter(moshi: Moshi) : JsonAdapter<SectionsRecommendationBasic>() {

  private val options = JsonReader.Options.of("type")

  /**
   * Turning the JSON value into ContentListType is delegated to whatever adapter Moshi supplies
   * for that type.
   */
  private val recommendationTypeAdapter = moshi.adapter<ContentListType>(ContentListType::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("SectionsRecommendationBasic").append(')')
  }

  override fun fromJson(reader: JsonReader): SectionsRecommendationBasic {
    reader.beginObject()
    var type: ContentListType? = null
    while (reader.hasNext()) {
      when (reader.selectName (options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = recommendationTypeAdapter.fromJson(reader)
          // An explicit null is rejected here, before the loop continues, and the error names both
          // the property and the JSON key.
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
      }
    }
    reader.endObject()
    // The elvis branch is only reached when no "type" key was seen, because a null value has
    // already thrown inside the loop.
    return SectionsRecommendationBasic(
        type = type ?: throw Util.missingProperty("type", "type", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: SectionsRecommendationBasic?) {
    // Null input throws rather than writing JSON null, so callers that need nulls must wrap this
    // adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    recommendationTypeAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
