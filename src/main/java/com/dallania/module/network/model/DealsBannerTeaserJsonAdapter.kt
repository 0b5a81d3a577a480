/*
 * Reads and writes DealsBannerTeaser as a JSON object with the keys title, theme, action and
 * items. No property has a default, so fromJson needs no presence mask: each absent key simply
 * leaves its property null, and unknown keys are skipped. Values go through delegate adapters
 * obtained from Moshi, with title and theme sharing one string adapter.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.PromoBannerAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DealsBannerTeaserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DealsBannerTeaser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "theme", "action",
      "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullablePromoBannerActionAdapter: JsonAdapter<PromoBannerAction?> =
      moshi.adapter(PromoBannerAction::class.java, emptySet(), "action")

  /**
   * Built from a parameterized List type, so each element is read and written by the adapter Moshi
   * supplies for ADTeaser rather than as a raw list.
   */
  private val nullableListOfADTeaserAdapter: JsonAdapter<List<ADTeaser>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ADTeaser::class.java), emptySet(),
      "items")

  override fun fromJson(reader: JsonReader): DealsBannerTeaser {
    var title: String? = null
    var theme: String? = null
    var action: PromoBannerAction? = null
    var items: List<ADTeaser>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> theme = nullableStringAdapter.fromJson(reader)
        2 -> action = nullablePromoBannerActionAdapter.fromJson(reader)
        3 -> items = nullableListOfADTeaserAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"title":"x","extra":1} yields title x with theme, action and items null; the
    // extra key was skipped in the loop.
    return DealsBannerTeaser(
      title = title,
      theme = theme,
      action = action,
      items = items
    )
  }

  /**
   * Writes all four names in a fixed order; null properties are handed to the writer as nulls.
   */
  override fun toJson(writer: JsonWriter, value_: DealsBannerTeaser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("theme")
    nullableStringAdapter.toJson(writer, value_.theme)
    writer.name("action")
    nullablePromoBannerActionAdapter.toJson(writer, value_.action)
    writer.name("items")
    nullableListOfADTeaserAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DealsBannerTeaser").append(')')
    }
}
