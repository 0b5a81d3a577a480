/*
 * Converts NotificationSuggestion objects to and from JSON objects with the keys title, subtitle,
 * tags, followables and id. fromJson walks the object once. It matches each key against a prebuilt
 * options table and hands the value to one of three element adapters taken from the Moshi instance
 * at construction. toJson names the same keys in a fixed order through those adapters. Unknown
 * keys are skipped, and keys that are absent leave their property null.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NotificationSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationSuggestion>() {
  /**
   * The key order here is what the when branches in fromJson rely on: "title" is 0 through "id" at
   * 4, and selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "tags",
      "followables", "id")

  /**
   * One nullable-string adapter serves title, subtitle and id alike, since all three are read and
   * written the same way.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val nullableListOfTagPushTagAdapter: JsonAdapter<List<TagPushTag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TagPushTag::class.java), emptySet(),
      "followables")

  override fun fromJson(reader: JsonReader): NotificationSuggestion {
    var title: String? = null
    var subtitle: String? = null
    var tags: List<String?>? = null
    var followables: List<TagPushTag>? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> subtitle = nullableStringAdapter.fromJson(reader)
        2 -> tags = nullableListOfNullableStringAdapter.fromJson(reader)
        3 -> followables = nullableListOfTagPushTagAdapter.fromJson(reader)
        4 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationSuggestion(
        title = title,
        subtitle = subtitle,
        tags = tags as List<String>?,
        followables = followables,
        id = id
    )
  }

  override fun toJson(writer: JsonWriter, value: NotificationSuggestion?) {
    // A null value throws instead of being written as JSON null. After that, every key is named
    // even when its value is null, and the writer's serializeNulls setting decides whether such a
    // pair appears.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("tags")
    nullableListOfNullableStringAdapter.toJson(writer, value.tags)
    writer.name("followables")
    nullableListOfTagPushTagAdapter.toJson(writer, value.followables)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * 44 is a capacity hint: 21 characters for "GeneratedJsonAdapter(", 22 for the type name and 1
   * for ")".
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NotificationSuggestion").append(')')
  }
}
