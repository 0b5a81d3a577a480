/*
 * Converts NotificationSuggestionsTeaser objects to and from JSON, mapping the key "followables"
 * to the tagPushTags property. fromJson records in a bit mask which of the four keys it met. When
 * all four appeared it calls the primary constructor. Otherwise it calls the Kotlin
 * default-arguments constructor, found by reflection and cached in constructorRef, so missing
 * properties take their declared defaults. toJson names all four keys in a fixed order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationSuggestionsTeaserJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationSuggestionsTeaser>() {
  /**
   * Filled lazily by the first fromJson call that needs defaults. Two threads racing may each look
   * it up, and whichever assignment lands last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<NotificationSuggestionsTeaser>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "tags",
      "followables")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val nullableListOfTagPushTagAdapter: JsonAdapter<List<TagPushTag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TagPushTag::class.java), emptySet(),
      "tagPushTags")

  override fun fromJson(reader: JsonReader): NotificationSuggestionsTeaser {
    var title: String? = null
    var subtitle: String? = null
    var tags: List<String>? = null
    var tagPushTags: List<TagPushTag>? = null
    // One bit per property; a cleared bit means the property was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          tags = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          tagPushTags = nullableListOfTagPushTagAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four bits cleared gives -1 and not 15, which equals -16, so every property came from the
    // JSON and no defaults are needed.
    if (mask0 == -16) {
      return NotificationSuggestionsTeaser(
          title = title,
          subtitle = subtitle,
          tags = tags,
          tagPushTags = tagPushTags
      )
    }
    // Some properties were absent; use the defaults constructor so their default values apply.
    val localConstructor: Constructor<NotificationSuggestionsTeaser> = this.constructorRef
        ?: NotificationSuggestionsTeaser::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask's set bits tell the defaults constructor which arguments to replace. With only
    // title and tags present, mask0 is -1 and not 5, which is -6, so the bits worth 2 and 8 stay
    // set and subtitle and tagPushTags get their null defaults. The trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(title, subtitle, tags, tagPushTags, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: NotificationSuggestionsTeaser?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value.tags)
    writer.name("followables")
    nullableListOfTagPushTagAdapter.toJson(writer, value.tagPushTags)
    writer.endObject()
  }

  /**
   * 51 is a capacity hint: 21 characters of prefix, 29 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("NotificationSuggestionsTeaser").append(')')
  }
}
