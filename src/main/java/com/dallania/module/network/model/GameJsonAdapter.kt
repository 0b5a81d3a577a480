/*
 * Converts between JSON objects and Game values with Moshi. fromJson matches each known key
 * against the options table and reads its value with a delegate adapter for that type. It also
 * clears one bit of mask0 for every key it sees, and the final mask decides between calling Game's
 * constructor directly and calling its default-arguments constructor through cached reflection.
 * toJson writes all nine properties back under the same snake_case names, so both directions share
 * one name list.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class GameJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Game>() {
  /**
   * The index order here fixes the when branches in fromJson and the mask bit each key clears:
   * subtitle is index 0 and bit 0, and social_data is index 8 and bit 8. Reordering these names
   * without renumbering the branches would put values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subtitle", "thumbnail_img",
      "poster_img", "title", "type", "genre", "id", "description", "social_data")

  /**
   * One String adapter serves subtitle, title, type and description. The property name passed here
   * is used only when Moshi reports a failed adapter lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subtitle")

  private val nullableThumbnailImgAdapter: JsonAdapter<ThumbnailImg?> =
      moshi.adapter(ThumbnailImg::class.java, emptySet(), "thumbnailImg")

  private val nullablePosterImgAdapter: JsonAdapter<PosterImg?> =
      moshi.adapter(PosterImg::class.java, emptySet(), "posterImg")

  private val nullableGenreAdapter: JsonAdapter<Genre?> = moshi.adapter(Genre::class.java,
      emptySet(), "genre")

  /**
   * The boxed Integer type lets a JSON null for id be held as null rather than failing as a
   * primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableSocialDataAdapter: JsonAdapter<SocialData?> =
      moshi.adapter(SocialData::class.java, emptySet(), "socialData")

  /**
   * This is the default-arguments constructor, found by reflection on the first object that lacks
   * a key and reused afterwards. It is volatile so that a lookup made on one thread is seen by
   * others.
   */
  @Volatile
  private var constructorRef: Constructor<Game>? = null

  public override fun fromJson(reader: JsonReader): Game {
    var subtitle: String? = null
    var thumbnailImg: ThumbnailImg? = null
    var posterImg: PosterImg? = null
    var title: String? = null
    var type: String? = null
    var genre: Genre? = null
    var id: Int? = null
    var description: String? = null
    var socialData: SocialData? = null
    // All 32 bits start set, and each key read clears its own bit. Any bit still set among the low
    // nine therefore marks a property absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // subtitle
          subtitle = nullableStringAdapter.fromJson(reader)
          // A key present with a JSON null still counts: its bit is cleared and null is passed,
          // overriding any default. A repeated key overwrites the earlier value and clears the
          // same bit again.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // thumbnail_img
          thumbnailImg = nullableThumbnailImgAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // poster_img
          posterImg = nullablePosterImgAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // title
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // type
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // genre
          genre = nullableGenreAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // id
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // description
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // social_data
          socialData = nullableSocialDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key, however deeply
          // the ignored value is nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 is -1 with bits 0 to 8 cleared, so this matches only when all nine keys appeared.
    // For example, a body with only title and id leaves mask0 at 0xffffffb7 and takes the
    // reflective branch.
    return if (mask0 == 0xfffffe00.toInt()) {
      // Every property was present, so no defaults are needed.
      Game(
        subtitle = subtitle,
        thumbnailImg = thumbnailImg,
        posterImg = posterImg,
        title = title,
        type = type,
        genre = genre,
        id = id,
        description = description,
        socialData = socialData,
      )
    } else {
      // Concurrent first calls may each look up the constructor and store an equivalent object, so
      // the cache only saves repeated lookups.
      @Suppress("UNCHECKED_CAST", "RETURN_NOT_NULL")
      val localConstructor: Constructor<Game> = this.constructorRef ?:
          Game::class.java.getDeclaredConstructor(String::class.java, ThumbnailImg::class.java,
          PosterImg::class.java, String::class.java, String::class.java, Genre::class.java,
          Int::class.javaObjectType, String::class.java, SocialData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // In the Kotlin default-arguments constructor, a set mask bit means that parameter takes its
      // declared default, so the nulls passed for absent keys are ignored. The trailing null fills
      // the marker parameter.
      val instance = localConstructor.newInstance(
          /* subtitle = */subtitle,
          /* thumbnailImg = */thumbnailImg,
          /* posterImg = */posterImg,
          /* title = */title,
          /* type = */type,
          /* genre = */genre,
          /* id = */id,
          /* description = */description,
          /* socialData = */socialData,
          /* mask0 = */mask0,
          /* DefaultConstructorMarker = */null
      )
      instance
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Game?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names mirror the options table, so output read back by fromJson lands in the same
    // properties. Null properties go through the delegate adapters and the writer's own null
    // handling.
    writer.beginObject()
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("thumbnail_img")
    nullableThumbnailImgAdapter.toJson(writer, value_.thumbnailImg)
    writer.name("poster_img")
    nullablePosterImgAdapter.toJson(writer, value_.posterImg)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("genre")
    nullableGenreAdapter.toJson(writer, value_.genre)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("social_data")
    nullableSocialDataAdapter.toJson(writer, value_.socialData)
    writer.endObject()
  }

  /**
   * Capacity 26 is exactly the length of GeneratedJsonAdapter(Game).
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Game").append(')')
    }

}
