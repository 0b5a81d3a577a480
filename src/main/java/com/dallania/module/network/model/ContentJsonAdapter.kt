/*
 * Reads and writes Content as a JSON object with the string keys title, url and pictureUrl.
 * fromJson clears one mask bit per key it finds and uses the direct constructor only when all
 * three were present. Any missing key sends it to the mask-taking constructor, cached in
 * constructorRef, so the constructor supplies that parameter's default.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Content>() {
  /**
   * Option indexes 0, 1 and 2 line up with the mask bits 0, 1 and 2 cleared in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "pictureUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<Content>? = null

  override fun fromJson(reader: JsonReader): Content {
    var title: String? = null
    var url: String? = null
    var pictureUrl: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          // A key present with a JSON null still clears its bit, so null is passed rather than the
          // default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pictureUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared. For example, a body with only title and url
    // leaves the mask at 0xfffffffc with bit 2 still set, so the constructor supplies pictureUrl's
    // default instead of the adapter passing null.
    return if (mask0 == 0xfffffff8.toInt()) {
      Content(
        title = title,
        url = url,
        pictureUrl = pictureUrl
      )
    } else {
      val localConstructor: Constructor<Content> = this.constructorRef ?:
      Content::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      localConstructor.newInstance(
          title,
          url,
          pictureUrl,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value rather than writing JSON null. Null fields are handed to the writer,
   * whose serializeNulls setting decides whether they appear.
   */
  override fun toJson(writer: JsonWriter, value_: Content?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("pictureUrl")
    nullableStringAdapter.toJson(writer, value_.pictureUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Content").append(')')
    }
}
