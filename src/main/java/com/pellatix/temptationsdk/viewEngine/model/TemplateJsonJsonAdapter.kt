/*
 * Converts TemplateJson to and from JSON with Moshi, delegating each of its four fields to an
 * adapter for that field's type: a string-keyed map of TStyleClass, a single TView, an array of
 * string-keyed maps of arbitrary values, and an optional MetaData. fromJson reads keys in any
 * order, ignores unknown ones and builds the object only after the closing brace, so missing
 * required keys are reported at that point. toJson always names all four keys, in the same order
 * as the options list.
 */
package com.pellatix.temptationsdk.viewEngine.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TemplateJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TemplateJson>() {
  /**
   * The when branches in fromJson match keys by their index in this list, so the order must stay
   * in step with those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("styleClasses", "rootView",
      "events", "metaData")

  private val mapOfStringTStyleClassAdapter: JsonAdapter<Map<String, TStyleClass>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      TStyleClass::class.java), emptySet(), "styleClasses")

  private val tViewAdapter: JsonAdapter<TView> = moshi.adapter(TView::class.java, emptySet(),
      "rootView")

  private val arrayOfMapOfStringAnyAdapter: JsonAdapter<Array<Map<String, Any>>> =
      moshi.adapter(Types.arrayOf(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.java)), emptySet(), "events")

  private val nullableMetaDataAdapter: JsonAdapter<MetaData?> =
      moshi.adapter(MetaData::class.java, emptySet(), "metaData")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TemplateJson").append(')')
  }

  override fun fromJson(reader: JsonReader): TemplateJson {
    reader.beginObject()
    var styleClasses: Map<String, TStyleClass>? = null
    var rootView: TView? = null
    var events: Array<Map<String, Any>>? = null
    var metaData: MetaData? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unknown keys are skipped together with their values.
          reader.skipValue()
        }
        0 -> {
          // styleClasses, rootView and events must be present and non-null: a JSON null throws
          // here, while an absent key throws missingProperty when the object is constructed.
          styleClasses = mapOfStringTStyleClassAdapter.fromJson(reader) ?: throw Util.unexpectedNull("styleClasses",
              "styleClasses", reader)
        }
        1 -> {
          rootView = tViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootView",
              "rootView", reader)
        }
        2 -> {
          events = arrayOfMapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
              "events", reader)
        }
        3 -> {
          // metaData is the only optional field; both a JSON null and a missing key leave it null.
          metaData = nullableMetaDataAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return TemplateJson(
      styleClasses = styleClasses ?: throw Util.missingProperty("styleClasses", "styleClasses",
          reader),
      rootView = rootView ?: throw Util.missingProperty("rootView", "rootView", reader),
      events = events ?: throw Util.missingProperty("events", "events", reader),
      metaData = metaData
    )
  }

  override fun toJson(writer: JsonWriter, value: TemplateJson?) {
    // Null values are rejected; an adapter wrapped with nullSafe() is needed to write them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("styleClasses")
    mapOfStringTStyleClassAdapter.toJson(writer, value.styleClasses)
    writer.name("rootView")
    tViewAdapter.toJson(writer, value.rootView)
    writer.name("events")
    arrayOfMapOfStringAnyAdapter.toJson(writer, value.events)
    writer.name("metaData")
    nullableMetaDataAdapter.toJson(writer, value.metaData)
    writer.endObject()
  }
}
