/*
 * Converts ArticleDetail objects to and from JSON objects with Moshi, mapping twenty JSON keys to
 * the class's constructor parameters. The constructor builds one options table and a set of
 * delegate adapters, and every fromJson and toJson call reuses them. fromJson reads the object
 * once, keeps each value in a local, and records in a bit mask which keys it saw. It then calls
 * the constructor directly, or, when keys were missing, calls the synthetic defaults constructor
 * that it finds by reflection and caches in constructorRef. toJson writes all twenty keys in a
 * fixed order.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ArticleDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleDetail>() {
  /**
   * Each name's position is the index selectName returns, the when branch that handles it and the
   * mask0 bit it clears: "components" is 0 and bit 0, "type" is 19 and bit 19. Reordering this
   * list without renumbering the branches and masks would put values into the wrong parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("components", "title", "label",
      "contentUrl", "sectionTitle", "premiumContent", "restrictedContent", "paidContent",
      "advertorial", "credit", "trackingEvents", "share", "comments", "middleAd", "bottomAd",
      "recommendationAd", "crossPromotion", "pushCategories", "uitAndereMedia", "type")

  /**
   * Handles the components list, which is required: fromJson rejects an explicit JSON null for it.
   * The last argument names the property in Moshi's error messages.
   */
  private val listOfArticleComponentAdapter: JsonAdapter<List<ArticleComponent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleComponent::class.java),
      emptySet(), "componentsList")

  /**
   * One instance serves every String key: title, label, contentUrl, sectionTitle, credit and type.
   */
  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Uses the boxed Boolean class so that a JSON null reads as null and does not fail as a
   * primitive. The four content flags share this instance.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "premiumContent")

  /**
   * Moshi's generic object adapter decodes the map values, so nested objects become maps, arrays
   * become lists and JSON numbers arrive as Double.
   */
  private val nullableListOfMapOfStringNullableAnyAdapter:
      JsonAdapter<List<Map<String, Any?>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)),
      emptySet(), "trackingEvents")

  private val nullableShareAdapter: JsonAdapter<Share?> =
      moshi.adapter(Share::class.java, emptySet(), "share")

  private val nullableCommentsAdapter: JsonAdapter<Comments?> =
      moshi.adapter(Comments::class.java, emptySet(), "comments")

  /**
   * One instance serves middleAd, bottomAd and recommendationAd.
   */
  private val nullableADAdapter: JsonAdapter<AD?> = moshi.adapter(AD::class.java, emptySet(),
      "middleAd")

  private val listOfCrossPromotionBasicAdapter: JsonAdapter<List<CrossPromotionBasic>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CrossPromotionBasic::class.java),
      emptySet(), "crossPromotion")

  private val nullableNotificationSuggestionAdapter: JsonAdapter<NotificationSuggestion?> =
      moshi.adapter(NotificationSuggestion::class.java, emptySet(), "pushCategories")

  private val nullableUitAndereMediaAdapter: JsonAdapter<UitAndereMedia?> =
      moshi.adapter(UitAndereMedia::class.java, emptySet(), "uitAndereMedia")

  /**
   * Caches the defaults constructor after its first lookup, and is volatile so that other threads
   * see the stored value. Concurrent first calls may each look it up, and the later store replaces
   * an equivalent one.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleDetail>? = null

  /**
   * Keys that are absent leave their local null and their mask bit set. A repeated key keeps the
   * last value, and unknown keys are skipped. An explicit null for components or crossPromotion
   * throws a JsonDataException that names both the property and the JSON key.
   */
  override fun fromJson(reader: JsonReader): ArticleDetail {
    var componentsList: List<ArticleComponent>? = null
    var title: String? = null
    var label: String? = null
    var contentUrl: String? = null
    var sectionTitle: String? = null
    var premiumContent: Boolean? = null
    var restrictedContent: Boolean? = null
    var paidContent: Boolean? = null
    var advertorial: Boolean? = null
    var credit: String? = null
    var trackingEvents: List<Map<String, Any?>>? = null
    var share: Share? = null
    var comments: Comments? = null
    var middleAd: AD? = null
    var bottomAd: AD? = null
    var recommendationAd: AD? = null
    var crossPromotion: List<CrossPromotionBasic>? = null
    var pushCategories: NotificationSuggestion? = null
    var uitAndereMedia: UitAndereMedia? = null
    var type: String? = null
    // Holds one bit per parameter, and all bits start set. Each branch clears the bit of the key
    // it read, so a bit that is still set at the end marks a parameter that should take its
    // default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          componentsList = listOfArticleComponentAdapter.fromJson(reader)
          // Only an explicit JSON null reaches this throw. A missing key never enters the branch:
          // componentsList stays null and bit 0 stays set.
          if (componentsList == null) {
            throw Util.unexpectedNull("componentsList", "components", reader)
          }
          // 0xfffffffe is every bit except bit 0. Each later branch clears the next bit up, for
          // example 0xfffffffd for bit 1 and 0xfff7ffff for bit 19. Clearing a bit again for a
          // repeated key changes nothing.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          contentUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          sectionTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          premiumContent = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          restrictedContent = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          paidContent = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          advertorial = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          credit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          trackingEvents = nullableListOfMapOfStringNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          share = nullableShareAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          comments = nullableCommentsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          middleAd = nullableADAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          bottomAd = nullableADAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          recommendationAd = nullableADAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          crossPromotion = listOfCrossPromotionBasicAdapter.fromJson(reader)
          // Same rule as components: an absent key is allowed, an explicit null is not.
          if (crossPromotion == null) {
            throw Util.unexpectedNull("crossPromotion", "crossPromotion", reader)
          }
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          pushCategories = nullableNotificationSuggestionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          uitAndereMedia = nullableUitAndereMediaAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it fails to match. So both the name and its whole
          // value, including any nested object or array, are skipped to leave the reader at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfff00000 is the mask with bits 0 to 19 all cleared, meaning every key was present.
    // Example: JSON that holds only "components" and "title" gives 0xfffffffc, so the reflective
    // path runs with bits 2 to 19 still set.
    if (mask0 == 0xfff00000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      return ArticleDetail(
          componentsList!!,
          title,
          label,
          contentUrl,
          sectionTitle,
          premiumContent,
          restrictedContent,
          paidContent,
          advertorial,
          credit,
          trackingEvents,
          share,
          comments,
          middleAd,
          bottomAd,
          recommendationAd,
          crossPromotion!!,
          pushCategories,
          uitAndereMedia,
          type
          ) as ArticleDetail
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ArticleDetail> = this.constructorRef ?:
          ArticleDetail::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          String::class.java, List::class.java, Share::class.java, Comments::class.java,
          AD::class.java, AD::class.java, AD::class.java, List::class.java,
          NotificationSuggestion::class.java, UitAndereMedia::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing mask tells the synthetic constructor which parameters to replace with their
      // declared defaults, and the final null fills the DefaultConstructorMarker slot. The
      // argument order must match the parameter types looked up above.
      return localConstructor.newInstance(
      componentsList,
      title,
      label,
      contentUrl,
      sectionTitle,
      premiumContent,
      restrictedContent,
      paidContent,
      advertorial,
      credit,
      trackingEvents,
      share,
      comments,
      middleAd,
      bottomAd,
      recommendationAd,
      crossPromotion,
      pushCategories,
      uitAndereMedia,
      type,
      mask0,
      null
      )
    }
  }

  /**
   * Writes each property under its JSON key, in the same order as the options table. Whether a
   * null property's name appears depends on the writer's serializeNulls setting. A null value_
   * throws.
   */
  override fun toJson(writer: JsonWriter, value_: ArticleDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("components")
    listOfArticleComponentAdapter.toJson(writer, value_.componentsList)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("contentUrl")
    nullableStringAdapter.toJson(writer, value_.contentUrl)
    writer.name("sectionTitle")
    nullableStringAdapter.toJson(writer, value_.sectionTitle)
    writer.name("premiumContent")
    nullableBooleanAdapter.toJson(writer, value_.premiumContent)
    writer.name("restrictedContent")
    nullableBooleanAdapter.toJson(writer, value_.restrictedContent)
    writer.name("paidContent")
    nullableBooleanAdapter.toJson(writer, value_.paidContent)
    writer.name("advertorial")
    nullableBooleanAdapter.toJson(writer, value_.advertorial)
    writer.name("credit")
    nullableStringAdapter.toJson(writer, value_.credit)
    writer.name("trackingEvents")
    nullableListOfMapOfStringNullableAnyAdapter.toJson(writer, value_.trackingEvents)
    writer.name("share")
    nullableShareAdapter.toJson(writer, value_.share)
    writer.name("comments")
    nullableCommentsAdapter.toJson(writer, value_.comments)
    writer.name("middleAd")
    nullableADAdapter.toJson(writer, value_.middleAd)
    writer.name("bottomAd")
    nullableADAdapter.toJson(writer, value_.bottomAd)
    writer.name("recommendationAd")
    nullableADAdapter.toJson(writer, value_.recommendationAd)
    writer.name("crossPromotion")
    listOfCrossPromotionBasicAdapter.toJson(writer, value_.crossPromotion)
    writer.name("pushCategories")
    nullableNotificationSuggestionAdapter.toJson(writer, value_.pushCategories)
    writer.name("uitAndereMedia")
    nullableUitAndereMediaAdapter.toJson(writer, value_.uitAndereMedia)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * The capacity 35 is exactly the length of "GeneratedJsonAdapter(ArticleDetail)": 21 for the
   * prefix, 13 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ArticleDetail").append(')') }
}
