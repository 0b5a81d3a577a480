/*
 * Converts TwitterTimeline to and from a JSON object with Moshi, so that Kotlin defaults apply
 * only to keys absent from the input. fromJson clears one bit in mask0 for each of the first five
 * keys it sees. It then calls the plain constructor if all five appeared; otherwise it calls the
 * default-argument constructor, looked up once by reflection and cached in constructorRef. Every
 * field is nullable, so a JSON null is accepted for any key. toJson always writes all six keys.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TwitterTimelineJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TwitterTimeline>() {
  private val options: JsonReader.Options = JsonReader.Options.of("screenName", "searchQuery",
      "collectionId", "slug", "owner", "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "screenName")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "collectionId")

  @Volatile
  private var constructorRef: Constructor<TwitterTimeline>? = null

  public override fun fromJson(reader: JsonReader): TwitterTimeline {
    // Starts with every bit set; bit n stands for the nth defaulted parameter and stays set while
    // that key is unseen.
    var mask0 = -1
    var screenName: String? = null
    var searchQuery: String? = null
    var collectionId: Long? = null
    var slug: Long? = null
    var owner: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          screenName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          searchQuery = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          collectionId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          slug = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
          owner = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        5 -> {
          // id has no default value, so it gets no mask bit; when the key is absent, id is passed
          // as null.
          id = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 means bits 0 to 4 are all cleared, so all five defaulted keys appeared. For example,
    // with only screenName and owner present, -1 and ~1 and ~16 gives -18, and the else branch
    // lets searchQuery, collectionId and slug take their defaults.
    return if (mask0 == -32) {
      TwitterTimeline(
          screenName = screenName,
          searchQuery = searchQuery,
          collectionId = collectionId,
          slug = slug,
          owner = owner,
          id = id
      )
    } else {
      val localConstructor = constructorRef ?:
          TwitterTimeline::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Long::class.javaObjectType, Long::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      // The arguments follow the declared parameter order, then the mask, then null for the marker
      // parameter.
      localConstructor.newInstance(
          screenName,
          searchQuery,
          collectionId,
          slug,
          owner,
          id,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TwitterTimeline?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("screenName")
    nullableStringAdapter.toJson(writer, value_.screenName)
    writer.name("searchQuery")
    nullableStringAdapter.toJson(writer, value_.searchQuery)
    writer.name("collectionId")
    nullableLongAdapter.toJson(writer, value_.collectionId)
    writer.name("slug")
    nullableLongAdapter.toJson(writer, value_.slug)
    writer.name("owner")
    nullableStringAdapter.toJson(writer, value_.owner)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact length of GeneratedJsonAdapter(TwitterTimeline).
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TwitterTimeline").append(')')
    }
}
