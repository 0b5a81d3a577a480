/*
 * Reads and writes Index with "_links" required, "texts" nullable and "showWidget" as a non-null
 * boolean. While reading, a bit mask records which defaulted parameters were present. If both were
 * present, the plain constructor runs. Otherwise a constructor that takes the mask and a marker is
 * called reflectively, so Kotlin fills in the missing defaults; it is looked up once and cached in
 * a volatile field.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class IndexJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Index>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_links", "texts", "showWidget")

  private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")

  private val nullableTextsAdapter: JsonAdapter<Texts?> =
      moshi.adapter(Texts::class.java, emptySet(), "texts")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "showWidget")

  @Volatile
  private var constructorRef: Constructor<Index>? = null

  public override fun fromJson(reader: JsonReader): Index {
    // If the key is absent this false is still passed along, but bit 4 stays set in mask0, so the
    // constructor ignores it and applies its default of true.
    var showWidget: Boolean? = false
    reader.beginObject()
    // All bits start set. Clearing value 2 marks texts as given, and clearing value 4 marks
    // showWidget as given.
    var mask0 = -1
    var links: Links? = null
    var texts: Texts? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)

        1 -> {
          texts = nullableTextsAdapter.fromJson(reader)
          // An explicit JSON null still counts as present and clears the bit.
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          showWidget = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("showWidget", "showWidget", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with values 2 and 4 cleared is 0xfffffff9, so this holds only when both keys were read.
    // With only showWidget present, mask0 is 0xfffffffd and the reflective path is taken.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Index(
          links = links ?: throw Util.missingProperty("links", "_links", reader),
          texts = texts,
          showWidget = showWidget!!
      )
    }
    val localConstructor: Constructor<Index> = this.constructorRef ?:
        Index::class.java.getDeclaredConstructor(Links::class.java, Texts::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // The argument order must match the lookup above: the three properties, then the mask, then
    // null for the marker parameter.
    return localConstructor.newInstance(
        links ?: throw Util.missingProperty("links", "_links", reader),
        texts,
        showWidget,
        mask0,
        null
    )
  }

  /**
   * Every key is written, including texts when it is null; whether that null appears in the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, index: Index?) {
    if (index == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_links")
    linksAdapter.toJson(writer, index.links)
    writer.name("texts")
    nullableTextsAdapter.toJson(writer, index.texts)
    writer.name("showWidget")
    booleanAdapter.toJson(writer, index.showWidget)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Index").append(')') }
}
