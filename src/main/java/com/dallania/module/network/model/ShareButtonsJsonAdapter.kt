/*
 * Converts ShareButtons to and from JSON using the single key "id". mask0 records whether "id"
 * appeared. If it did, the ordinary constructor is called. If not, a synthetic constructor is
 * looked up by reflection and given the mask so that id takes its declared Kotlin default. That
 * constructor is cached in constructorRef after the first lookup.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareButtonsJsonAdapter(moshi: Moshi) : JsonAdapter<ShareButtons>() {

  /**
   * Marked volatile so a constructor cached by one thread is seen by others. If two threads race,
   * the lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<ShareButtons>? = null

  private val options = JsonReader.Options.of("id")

  private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ShareButtons").append(')')
  }

  override fun fromJson(reader: JsonReader): ShareButtons {
    reader.beginObject()
    var id: String? = null
    // Bit 0 set means "id" was not seen, and -1 starts with every bit set.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName (options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // -1 with bit 0 cleared gives -2, even when the value read was null.
          mask0 = -2
        }
      }
    }
    reader.endObject()
    // -2 means the only defaultable parameter was supplied, so no reflection is needed.
    if (mask0 == -2) {
      return ShareButtons(
          id = id,
      )
    }
    // Absent properties fall back to their declared defaults via the synthetic constructor
    val localConstructor: Constructor<ShareButtons> = this.constructorRef
        ?: ShareButtons::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Here mask0 is still -1, which tells the synthetic constructor to replace the passed null id
    // with its default. The trailing null fills the marker parameter.
    return localConstructor.newInstance(id, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ShareButtons?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // id is always written, as JSON null when absent.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
