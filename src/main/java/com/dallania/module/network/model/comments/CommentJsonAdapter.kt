/*
 * Reads and writes Comment as a JSON object with id, revisionId, body, createdAt and a nested
 * author, which goes to the Author adapter Moshi resolves. Each key read stores its value and
 * clears one mask bit. If all five keys appeared, fromJson calls the constructor directly.
 * Otherwise it passes the mask to the cached reflective default-argument constructor, so each
 * missing property takes its default.
 */
package com.dallania.module.network.model.comments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import util.NoAnnotations

class CommentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Comment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "revisionId", "body",
      "createdAt", "author")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, NoAnnotations.empty(), "id")

  private val authorAdapter: JsonAdapter<Author?> =
      moshi.adapter(Author::class.java, NoAnnotations.empty(), "author")

  @Volatile
  private var constructorRef: Constructor<Comment>? = null

  override fun fromJson(reader: JsonReader): Comment {
    var id: String? = null
    var revisionId: String? = null
    var body: String? = null
    var createdAt: String? = null
    var author: Author? = null
    // Bit layout: 0x01 id, 0x02 revisionId, 0x04 body, 0x08 createdAt, 0x10 author.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present with a JSON null still clears its bit, so an explicit null overrides any
          // default for that property.
          id = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x01.inv())
        }
        1 -> {
          revisionId = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x02.inv())
        }
        2 -> {
          body = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x04.inv())
        }
        3 -> {
          createdAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0x08.inv())
        }
        4 -> {
          author = authorAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared. For {"id":"a","body":"b"} the loop ends at
    // 0xfffffffa, so revisionId, createdAt and author reach the reflective constructor as null
    // with bits 0x02, 0x08 and 0x10 set, and their defaults are used.
    if (mask0 == 0xffff_ffe0.toInt()) {
      return Comment(
          id = id,
          revisionId = revisionId,
          body = body,
          createdAt = createdAt,
          author = author,
      )
    } else {
      // The parameter types must match the default-argument constructor exactly: the five
      // properties, the Int mask, then the marker. Any change to Comment's properties has to be
      // repeated here.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Comment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Author::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          revisionId,
          body,
          createdAt,
          author,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Comment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("revisionId")
    stringAdapter.toJson(writer, value_.revisionId)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("createdAt")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("author")
    authorAdapter.toJson(writer, value_.author)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Comment").append(')') }
}
