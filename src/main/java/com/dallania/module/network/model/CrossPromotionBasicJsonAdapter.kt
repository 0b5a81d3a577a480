/*
 * Maps CrossPromotionBasic to and from a JSON object whose only known key is type, delegating the
 * value to the ContentType2 adapter and skipping other keys. fromJson always returns the base
 * class, never a subclass.
 */
package com.dallania.module.network.model

import app.article.model.ContentType2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CrossPromotionBasicJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CrossPromotionBasic>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val crossPromotionTypeAdapter: JsonAdapter<ContentType2> =
      moshi.adapter(ContentType2::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): CrossPromotionBasic {
    var type: ContentType2? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = crossPromotionTypeAdapter.fromJson(reader)
          // An explicit JSON null for type fails here with an error naming the key, instead of
          // being treated as absent.
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body with no type key at all arrives here with type still null and fails as a missing
    // property. If the key appears twice, the last value wins.
    return CrossPromotionBasic(
      type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CrossPromotionBasic?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    crossPromotionTypeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CrossPromotionBasic").append(')')
    }
}
