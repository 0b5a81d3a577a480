/*
 * Reads and writes Index as a JSON object with two required keys, _links and showWidget. Values go
 * through a nested Links adapter and a boxed Boolean adapter. fromJson gathers them in nullable
 * locals and builds Index only after the object closes, and fails if either value is null or
 * absent. toJson writes both keys back under their JSON names.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class IndexJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Index>() {
  public override fun toString(): String = "GeneratedJsonAdapter(" + "Index" + ")"

  private val options: JsonReader.Options = JsonReader.Options.of("_links", "showWidget")

  /**
   * The last argument is the Kotlin property name links, not the JSON key _links.
   */
  private val linksAdapter: JsonAdapter<Links> = moshi.adapter<Links>(Links::class.java, emptySet(),
      "links")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "showWidget")

  public override fun fromJson(reader: JsonReader): Index {
    var links: Links? = null
    // A boxed Boolean, so null means the key was not seen; a JSON false still counts as present.
    var showWidget: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors pass both the property name links and the JSON name _links.
        0 -> links = linksAdapter.fromJson(reader) ?: throw unexpectedNull("links", "_links",
            reader)
        1 -> showWidget = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("showWidget",
            "showWidget", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Index(
        links = links ?: throw missingProperty("links", "_links", reader),
        showWidget = showWidget ?: throw missingProperty("showWidget", "showWidget", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Index?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_links")
    linksAdapter.toJson(writer, value_.links)
    writer.name("showWidget")
    booleanAdapter.toJson(writer, value_.showWidget)
    writer.endObject()
  }
}
