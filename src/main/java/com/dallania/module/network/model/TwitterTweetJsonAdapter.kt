/*
 * Converts TwitterTweet to and from a JSON object with Moshi, so that Kotlin defaults apply only
 * to keys missing from the input. fromJson clears one bit in mask0 for each of the first six keys
 * it sees. It then calls the plain constructor if all six appeared; otherwise it calls the
 * default-argument constructor, which is looked up once by reflection and kept in constructorRef.
 * All fields are nullable, so a JSON null is accepted for any key, and unknown keys are skipped.
 * toJson always writes all seven keys in a fixed order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TwitterTweetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TwitterTweet>() {
  /**
   * The order here sets the indexes 0 to 6 that selectName returns, so it must stay in step with
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userName", "fullName", "tweetId",
      "tweetTimestamp", "text", "twitterId", "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "userName")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "tweetId")

  @Volatile
  private var constructorRef: Constructor<TwitterTweet>? = null

  public override fun fromJson(reader: JsonReader): TwitterTweet {
    // Starts with every bit set; bit n stands for the nth defaulted parameter and stays set until
    // its key is read.
    var mask0 = -1
    var userName: String? = null
    var fullName: String? = null
    var tweetId: Long? = null
    var tweetTimestamp: Long? = null
    var text: String? = null
    var twitterId: Long? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          fullName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          tweetId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          tweetTimestamp = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        5 -> {
          twitterId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        6 -> {
          // id has no default value, so it gets no mask bit; a missing id is passed as null.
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
    // -64 means bits 0 to 5 are all cleared, so every defaulted key appeared. For example, with
    // only tweetId and text present, -1 and ~4 and ~16 gives -21, and the else branch lets the
    // other four fields take their defaults.
    return if (mask0 == -64) {
      TwitterTweet(
          userName = userName,
          fullName = fullName,
          tweetId = tweetId,
          tweetTimestamp = tweetTimestamp,
          text = text,
          twitterId = twitterId,
          id = id
      )
    } else {
      val localConstructor = constructorRef ?:
          TwitterTweet::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
          Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      // The arguments follow the declared parameter order, then the mask, then null for the marker
      // parameter.
      localConstructor.newInstance(
          userName,
          fullName,
          tweetId,
          tweetTimestamp,
          text,
          twitterId,
          id,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TwitterTweet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("fullName")
    nullableStringAdapter.toJson(writer, value_.fullName)
    writer.name("tweetId")
    nullableLongAdapter.toJson(writer, value_.tweetId)
    writer.name("tweetTimestamp")
    nullableLongAdapter.toJson(writer, value_.tweetTimestamp)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("twitterId")
    nullableLongAdapter.toJson(writer, value_.twitterId)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * The capacity of 34 is the exact length of GeneratedJsonAdapter(TwitterTweet).
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TwitterTweet").append(')')
    }
}
