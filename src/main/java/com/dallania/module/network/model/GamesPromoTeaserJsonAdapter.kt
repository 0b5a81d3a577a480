/*
 * Maps a JSON object with an optional position string to GamesPromoTeaser and back. Reading
 * records in bit 0 of mask0 whether position was seen. Writing emits only position, so the
 * TeaserLayout type fixed by the class is not part of this JSON.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class GamesPromoTeaserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GamesPromoTeaser>() {
  /**
   * Position is the only key recognized here; every other name falls to the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("position")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "position")

  @Volatile
  private var constructorRef: Constructor<GamesPromoTeaser>? = null

  public override fun fromJson(reader: JsonReader): GamesPromoTeaser {
    var position: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // position
          position = nullableStringAdapter.fromJson(reader)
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
    // When position is missing, mask0 stays -1 and the reflective constructor applies the declared
    // default of null. The result equals that of an explicit null but is reached by a slower path.
    return if (mask0 == 0xfffffffe.toInt()) {
      // Every property was present, so no defaults are needed.
      GamesPromoTeaser(
        position = position,
      )
    } else {
      // Concurrent first calls may each perform this lookup; after that the constructor is reused
      // from constructorRef.
      @Suppress("UNCHECKED_CAST", "RETURN_NOT_NULL")
      val localConstructor: Constructor<GamesPromoTeaser> = this.constructorRef ?:
          GamesPromoTeaser::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      val instance = localConstructor.newInstance(
          /* position = */position,
          /* mask0 = */mask0,
          /* DefaultConstructorMarker = */null
      )
      instance
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GamesPromoTeaser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("position")
    nullableStringAdapter.toJson(writer, value_.position)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GamesPromoTeaser").append(')')
    }

}
