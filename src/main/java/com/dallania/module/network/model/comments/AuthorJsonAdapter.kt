/*
 * Reads and writes Author as a JSON object with the single key username. fromJson records in a
 * bitmask whether that key appeared. It then calls either the plain constructor or Kotlin's
 * default-argument constructor, which it looks up by reflection once and caches in constructorRef.
 */
package com.dallania.module.network.model.comments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import util.NoAnnotations

class AuthorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Author>() {
  private val options: JsonReader.Options = JsonReader.Options.of("username")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, NoAnnotations.empty(), "username")

  /**
   * Volatile makes a constructor cached on one thread visible to the others; two threads may both
   * look it up, and either result works the same.
   */
  @Volatile
  private var constructorRef: Constructor<Author>? = null

  override fun fromJson(reader: JsonReader): Author {
    var username: String? = null
    // Every bit starts set, and reading username clears bit 0. A bit still set after the loop
    // marks a parameter that was absent and must take its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          username = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x01.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means username was read, even as null. For {} mask0 stays -1, so the reflective
    // constructor gets username null with its default bit set.
    if (mask0 == 0xffff_fffe.toInt()) {
      return Author(
          username = username,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Author::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          username,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Author?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Author").append(')') }
}
