/*
 * Reads and writes the paged comments response: a total count, an optional next cursor, a hasMore
 * flag and a list of Comment objects, each parsed by the Comment adapter. fromJson accepts keys in
 * any order and rejects a JSON null for totalComments, hasMore and comments. A presence bitmask
 * decides between the plain constructor and the reflective default-argument constructor cached in
 * constructorRef.
 */
package com.dallania.module.network.model.comments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import util.NoAnnotations

class GetCommentsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetCommentsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalComments", "nextCursor",
      "hasMore", "comments")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, NoAnnotations.empty(), "totalComments")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, NoAnnotations.empty(), "nextCursor")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, NoAnnotations.empty(), "hasMore")

  private val commentsAdapter: JsonAdapter<List<Comment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Comment::class.java), NoAnnotations.empty(),
      "comments")

  @Volatile
  private var constructorRef: Constructor<GetCommentsResponse>? = null

  override fun fromJson(reader: JsonReader): GetCommentsResponse {
    // The starting values 0 and false are placeholders. If a key never appears, its mask bit stays
    // set and the constructor uses the declared default instead.
    var totalComments: Int? = 0
    var nextCursor: String? = null
    var hasMore: Boolean? = false
    var comments: List<Comment>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null throws the exception built by Util.unexpectedNull, which names the
          // property and the reader's path; null never reaches the non-null property.
          totalComments = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalComments", "totalComments", reader)
          mask0 = mask0 and (0x01.inv())
        }
        1 -> {
          nextCursor = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x02.inv())
        }
        2 -> {
          hasMore = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hasMore", "hasMore", reader)
          mask0 = mask0 and (0x04.inv())
        }
        3 -> {
          comments = commentsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("comments", "comments", reader)
          mask0 = mask0 and (0x08.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys were read, and the casts hold because each of these values
    // was checked for null. For {"totalComments":3,"comments":[]} the loop ends at 0xfffffff6, so
    // nextCursor and hasMore take their defaults.
    if (mask0 == 0xffff_fff0.toInt()) {
      return GetCommentsResponse(
          totalComments = totalComments as Int,
          nextCursor = nextCursor,
          hasMore = hasMore as Boolean,
          comments = comments as List<Comment>,
      )
    } else {
      // Int and Boolean use javaPrimitiveType to match the int and boolean constructor parameters.
      // The placeholders 0 and false unbox into them, while a missing comments list is passed as
      // null and replaced by its default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GetCommentsResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          totalComments,
          nextCursor,
          hasMore,
          comments,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetCommentsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalComments")
    intAdapter.toJson(writer, value_.totalComments)
    writer.name("nextCursor")
    stringAdapter.toJson(writer, value_.nextCursor)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.name("comments")
    commentsAdapter.toJson(writer, value_.comments)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GetCommentsResponse").append(')') }
}
