/*
 * Converts a JSON object holding one optional key string into Genre and back; Game's adapter
 * requests a Genre adapter from Moshi for its genre property. Reading uses the same mask scheme as
 * the other adapters here, where a cleared bit 0 means key was present. Writing always emits the
 * key name.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class GenreJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Genre>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<Genre>? = null

  public override fun fromJson(reader: JsonReader): Genre {
    var key: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // key
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"key": null} clears bit 0 and builds Genre(key = null) directly. By contrast,
    // {} or an object with only unknown names keeps mask0 at -1 and lets Genre's declared default
    // for key apply.
    return if (mask0 == 0xfffffffe.toInt()) {
      // Every property was present, so no defaults are needed.
      Genre(
        key = key,
      )
    } else {
      // The reflective constructor takes key, the Int mask and the marker, and it is cached after
      // the first lookup.
      @Suppress("UNCHECKED_CAST", "RETURN_NOT_NULL")
      val localConstructor: Constructor<Genre> = this.constructorRef ?:
          Genre::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      val instance = localConstructor.newInstance(
          /* key = */key,
          /* mask0 = */mask0,
          /* DefaultConstructorMarker = */null
      )
      instance
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Genre?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key property is written even when null, subject to the writer's null handling.
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Genre").append(')')
    }

}
