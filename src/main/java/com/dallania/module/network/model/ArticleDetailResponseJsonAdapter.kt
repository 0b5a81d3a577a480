/*
 * Converts ArticleDetailResponse to and from a JSON object with the single key "articleDetail",
 * passing the nested value to the adapter Moshi supplies for ArticleDetail. fromJson uses the same
 * one-bit-per-key mask scheme as the other adapters, here with one bit, and toJson writes the one
 * key.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ArticleDetailResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleDetailResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("articleDetail")

  /**
   * This response's JSON form for the nested value is whatever this adapter produces, so changes
   * to ArticleDetail's mapping show up here too.
   */
  private val articleDetailAdapter: JsonAdapter<ArticleDetail> =
      moshi.adapter(ArticleDetail::class.java, emptySet(), "articleDetail")

  @Volatile
  private var constructorRef: Constructor<ArticleDetailResponse>? = null

  override fun fromJson(reader: JsonReader): ArticleDetailResponse {
    var articleDetail: ArticleDetail? = null
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          articleDetail = articleDetailAdapter.fromJson(reader)
          // An explicit null throws. An absent key instead leaves bit 0 set.
          if (articleDetail == null) {
            throw Util.unexpectedNull("articleDetail", "articleDetail", reader)
          }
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
    // 0xfffffffe means bit 0 was cleared, so the key was read. A missing key leaves mask0 at -1
    // and takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      return ArticleDetailResponse(
          articleDetail!!) as ArticleDetailResponse
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ArticleDetailResponse> = this.constructorRef ?:
          ArticleDetailResponse::class.java.getDeclaredConstructor(ArticleDetail::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // When the key was missing, this passes null for articleDetail with bit 0 set, so the
      // constructor substitutes its default.
      return localConstructor.newInstance(
      articleDetail,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ArticleDetailResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleDetail")
    articleDetailAdapter.toJson(writer, value_.articleDetail)
    writer.endObject()
  }

  /**
   * 43 is the 21-character prefix, the 21-character class name and the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ArticleDetailResponse").append(')') }
}
