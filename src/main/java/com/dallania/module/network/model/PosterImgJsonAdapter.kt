/*
 * Maps the JSON key base_url to PosterImg.baseUrl with Moshi. fromJson uses a bit mask to record
 * whether base_url was seen. If it was, the normal constructor gets the read value, even when that
 * value is null. Otherwise the Kotlin defaults constructor is found by reflection, cached in
 * constructorRef, and called.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATED_SINCE_KOTLIN",
    "DEPRECATION_ERROR",
)
public class PosterImgJsonAdapter(moshi: Moshi) : JsonAdapter<PosterImg>() {
  /**
   * Volatile, so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PosterImg>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("base_url")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "baseUrl")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PosterImg").append(')')
  }

  public override fun fromJson(reader: JsonReader): PosterImg {
    var baseUrl: String? = null
    // Bit 0 is cleared once base_url has been read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          baseUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an explicit null base_url gives mask -2, which equals 1.inv(), so PosterImg(null)
    // is built; an empty object leaves mask at -1.
    if (mask == 1.inv()) {
      return PosterImg(
          baseUrl = baseUrl,
      )
    }
    // base_url was absent: go through the synthetic defaults constructor so PosterImg's default applies.
    val constructor = constructorRef
        ?: PosterImg::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The mask passes through with bit 0 set, which marks baseUrl for its declared default; the
    // final null fills the marker parameter.
    return constructor.newInstance(baseUrl, mask, null)
  }

  public override fun toJson(writer: JsonWriter, value: PosterImg?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base_url")
    nullableStringAdapter.toJson(writer, value.baseUrl)
    writer.endObject()
  }
}
