/*
 * Converts Share objects to and from JSON using the keys "content" and "counts". Each key found
 * clears its own bit in mask0. When both are present, mask0 ends at -4 and the normal constructor
 * is used. Otherwise a cached, reflectively found synthetic constructor receives the mask so the
 * missing parameters take their Kotlin defaults. "counts" may be absent but not null, while
 * "content" may be either.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareJsonAdapter(moshi: Moshi) : JsonAdapter<Share>() {
  /**
   * Caches the synthetic constructor after its first lookup, and volatile makes it visible across
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<Share>? = null

  private val options = JsonReader.Options.of("content", "counts")

  private val nullableContentAdapter = moshi.adapter<Content?>(Content::class.java, emptySet<Annotation>(), "content")

  private val listOfStringAdapter =
      moshi.adapter<List<String>>(
          Types.newParameterizedType(List::class.java, String::class.java),
          emptySet<Annotation>(),
          "counts"
      )

  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Share").append(')')
  }

  override fun fromJson(reader: JsonReader): Share {
    reader.beginObject()
    var content: Content? = null
    var counts: List<String>? = null
    // Bit 0 tracks content and bit 1 tracks counts, and -1 means neither has been seen yet.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName (options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          content = nullableContentAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // An explicit JSON null throws here instead of falling back to the default for counts.
          counts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("counts",
              "counts", reader)
          // With both keys seen, -1 and ~1 and ~2 gives -4.
          mask0 = mask0 and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // Bit 1 is clear only after counts has been assigned a non-null list, and the cast depends on
    // that.
    if (mask0 == -4) {
      return Share(
          content = content,
          counts = counts as List<String>
      )
    }
    // Absent properties fall back to their declared defaults via the synthetic constructor
    val localConstructor: Constructor<Share> = this.constructorRef
        ?: Share::class.java.getDeclaredConstructor(Content::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, if only content is present, mask0 is -2. Bit 1 stays set, so the constructor
    // ignores the null counts passed in and uses its default.
    return localConstructor.newInstance(content, counts, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Share?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, with content as JSON null when it is absent.
    writer.beginObject()
    writer.name("content")
    nullableContentAdapter.toJson(writer, value.content)
    writer.name("counts")
    listOfStringAdapter.toJson(writer, value.counts)
    writer.endObject()
  }
}
