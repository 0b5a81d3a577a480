/*
 * Converts ArticleDetailPaidResponse to and from JSON through three delegate adapters that each
 * instance builds once. fromJson marks each key it sees in a bit mask. When all three keys were
 * present it calls the plain constructor; otherwise it calls a defaults constructor that it finds
 * by reflection and caches in constructorRef. toJson writes all three keys in declaration order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ArticleDetailPaidResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleDetailPaidResponse>() {
  /**
   * Indices 0 to 2 here match the when branches and the mask bits in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("articleComponents",
      "trackingEvents", "reduced")

  private val listOfArticleComponentAdapter: JsonAdapter<List<ArticleComponent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleComponent::class.java),
      emptySet(), "articleComponents")

  private val nullableListOfMapOfStringNullableAnyAdapter:
      JsonAdapter<List<Map<String, Any?>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)),
      emptySet(), "trackingEvents")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "reduced")

  @Volatile
  private var constructorRef: Constructor<ArticleDetailPaidResponse>? = null

  override fun fromJson(reader: JsonReader): ArticleDetailPaidResponse {
    // The local is named componentsList but holds the "articleComponents" value.
    var componentsList: List<ArticleComponent>? = null
    var trackingEvents: List<Map<String, Any?>>? = null
    var reduced: Boolean? = null
    // Bit i stays set while key i is unseen, and a set bit makes the defaults constructor use that
    // parameter's declared default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          componentsList = listOfArticleComponentAdapter.fromJson(reader)
          // Only an explicit null throws. An absent key leaves bit 0 set, so articleComponents
          // defaults to emptyList().
          if (componentsList == null) {
            throw Util.unexpectedNull("articleComponents", "articleComponents", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          trackingEvents = nullableListOfMapOfStringNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          reduced = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so the name and its value are both
          // skipped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 cleared. Example: JSON with only "reduced" yields 0xfffffffb, so
    // bits 0 and 1 stay set and the result gets emptyList() and a null trackingEvents.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      return ArticleDetailPaidResponse(
          componentsList!!,
          trackingEvents,
          reduced
          ) as ArticleDetailPaidResponse
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ArticleDetailPaidResponse> = this.constructorRef ?:
          ArticleDetailPaidResponse::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 selects the parameters that take defaults, and the final null fills the marker slot.
      return localConstructor.newInstance(
      componentsList,
      trackingEvents,
      reduced,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ArticleDetailPaidResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleComponents")
    listOfArticleComponentAdapter.toJson(writer, value_.articleComponents)
    writer.name("trackingEvents")
    nullableListOfMapOfStringNullableAnyAdapter.toJson(writer, value_.trackingEvents)
    writer.name("reduced")
    nullableBooleanAdapter.toJson(writer, value_.reduced)
    writer.endObject()
  }

  /**
   * 47 is 21 for the prefix, 25 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ArticleDetailPaidResponse").append(')') }
}
