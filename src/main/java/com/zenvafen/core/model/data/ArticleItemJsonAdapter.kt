/*
 * Converts ArticleItem to and from JSON objects with Moshi, using one delegate adapter per
 * property type. fromJson walks the object's keys through a fixed name table and stores each value
 * in a local. It also records in a bit mask which constructor parameters that have defaults were
 * actually present. When every such key appeared it calls the constructor directly; otherwise it
 * calls the defaults constructor by reflection and caches that constructor in a volatile field
 * after the first lookup. toJson writes all 28 properties back in the table's order.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * The Moshi adapter lookups in the field initializers below run once, when the adapter is built,
 * and the resulting delegates are reused by every fromJson and toJson call.
 */
@Suppress("UNCHECKED_CAST", "nullness", "unchecked", "RedundantVisibilityModifier", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "LocalVariableName", "RemoveRedundantQualifierName", "ObjectLiteralToLambda", "PackageDirectoryMismatch", "unused", "DEPRECATION", "RedundantExplicitType", "LocalVariableName")
class ArticleItemJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleItem>() {
    /**
     * selectName returns the position of a matched key in this table, so this order must stay in
     * step with the numbered branches in fromJson. Each index also equals the bit cleared for that
     * key in mask0: uniqueId is 0, picturePortrait 9, url 22, author 27. Inserting a name in the
     * middle shifts every later index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uniqueId",
            "id",
            "title",
            "label",
            "introText",
            "additionalText",
            "detailUrl",
            "publicationDate",
            "picture",
            "picturePortrait",
            "video",
            "style",
            "externalUrl",
            "liveVideoData",
            "paidContent",
            "articleType",
            "commentsEnabled",
            "commentCount",
            "trackingInfo",
            "trackingEvents",
            "validUntil",
            "localNewsAnalytics",
            "url",
            "location",
            "timeSincePublication",
            "originalPubDate",
            "uitAndereMedia",
            "author"
        )

    /**
     * One String adapter serves every string property; the "uniqueId" name only labels it in
     * Moshi's error messages, as do the names passed to the other delegates.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "uniqueId")

    private val nullablePictureAdapter = moshi.adapter<Picture?>(Picture::class.java,
        emptySet(), "picture")
    /**
     * Looked up through the boxed java.lang.Boolean to match the nullable Boolean? properties
     * (video, paidContent, commentsEnabled); the Int adapter below uses java.lang.Integer for the
     * same reason.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(java.lang.Boolean::class.java,
        emptySet(), "video")
    private val nullableStyleAdapter = moshi.adapter<Style?>(Style::class.java,
        emptySet(), "style")
    private val nullableLiveVideoDataAdapter = moshi.adapter<LiveVideoData?>(LiveVideoData::class.java,
        emptySet(), "liveVideoData")
    private val nullableIntAdapter = moshi.adapter<Int?>(java.lang.Integer::class.java,
        emptySet(), "commentCount")

    private val nullableTrackingInfoAdapter = moshi.adapter<TrackingInfo?>(TrackingInfo::class.java,
        emptySet(), "trackingInfo")
    /**
     * Types.newParameterizedType builds the List<TrackingEvents> type at runtime so Moshi can
     * choose an element adapter; the Map adapter below does the same for Map<String, String>.
     */
    private val nullableListOfTrackingEventsAdapter =
        moshi.adapter<List<TrackingEvents>?>(Types.newParameterizedType(List::class.java,
            TrackingEvents::class.java), emptySet(), "trackingEvents")
    private val nullableMapOfStringStringAdapter =
        moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java,
            String::class.java,
            String::class.java), emptySet(), "localNewsAnalytics")
    private val nullableUitAndereMediaAdapter = moshi.adapter<UitAndereMedia?>(UitAndereMedia::class.java,
        emptySet(), "uitAndereMedia")

    private val nullableAuthorAdapter =
        moshi.adapter<Author?>(Author::class.java,
            emptySet(), "author")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ArticleItem {
        reader.beginObject()
        var uniqueId: String? = null
        var id: String? = null
        var title: String? = null
        var label: String? = null
        var introText: String? = null
        var additionalText: String? = null
        var detailUrl: String? = null
        var publicationDate: String? = null
        var picture: Picture? = null
        var picturePortrait: Picture? = null
        var video: Boolean? = null
        var style: Style? = null
        var externalUrl: String? = null
        var liveVideoData: LiveVideoData? = null
        var paidContent: Boolean? = null
        var articleType: String? = null
        var commentsEnabled: Boolean? = null
        var commentCount: Int? = null
        var trackingInfo: TrackingInfo? = null
        var trackingEvents: List<TrackingEvents>? = null
        var validUntil: String? = null
        var localNewsAnalytics: Map<String, String>? = null
        var url: String? = null
        var location: String? = null
        var timeSincePublication: String? = null
        var originalPubDate: String? = null
        var uitAndereMedia: UitAndereMedia? = null
        var author: Author? = null
        // mask0 starts with all 32 bits set. Each key whose constructor parameter has a default
        // clears its own bit when seen, even if its value is null, so a bit still set afterwards
        // means that key was absent and the default should apply. Parameters without a bit are
        // simply passed as null when their key is missing.
        var mask0 = -1
        while (reader.hasNext()) {
            // Keys may arrive in any order; a key that appears twice overwrites the earlier value,
            // and its mask bit stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the key is not in options; both the name and the value are skipped,
                    // so unknown fields are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uniqueId = nullableStringAdapter.fromJson(reader)
                    // 0x1.inv() has every bit set except bit 0, so the AND clears only uniqueId's
                    // bit and leaves the others untouched.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    label = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    introText = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    additionalText = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    detailUrl = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    publicationDate = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    picture = nullablePictureAdapter.fromJson(reader)
                }
                9 -> {
                    picturePortrait = nullablePictureAdapter.fromJson(reader)
                    // 0x200 is bit 9, matching picturePortrait's position 9 in both the name table
                    // and the constructor.
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    video = nullableBooleanAdapter.fromJson(reader)
                }
                11 -> {
                    style = nullableStyleAdapter.fromJson(reader)
                }
                12 -> {
                    externalUrl = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    liveVideoData = nullableLiveVideoDataAdapter.fromJson(reader)
                }
                14 -> {
                    paidContent = nullableBooleanAdapter.fromJson(reader)
                }
                15 -> {
                    articleType = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    commentsEnabled = nullableBooleanAdapter.fromJson(reader)
                }
                17 -> {
                    // commentCount goes through the boxed Int adapter, so a JSON null stays null
                    // rather than becoming 0.
                    commentCount = nullableIntAdapter.fromJson(reader)
                }
                18 -> {
                    trackingInfo = nullableTrackingInfoAdapter.fromJson(reader)
                }
                19 -> {
                    trackingEvents = nullableListOfTrackingEventsAdapter.fromJson(reader)
                }
                20 -> {
                    validUntil = nullableStringAdapter.fromJson(reader)
                }
                21 -> {
                    localNewsAnalytics = nullableMapOfStringStringAdapter.fromJson(reader)
                }
                22 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    // Bits 22 to 27 (0x400000 through 0x8000000) belong to url, location,
                    // timeSincePublication, originalPubDate, uitAndereMedia and author, the six
                    // trailing parameters that have defaults.
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    timeSincePublication = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    originalPubDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    uitAndereMedia = nullableUitAndereMediaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    author = nullableAuthorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000000.inv()
                }
            }
        }
        // Consumes the closing brace, so a structural error in the object surfaces here, before
        // any construction.
        reader.endObject()
        // 0xfc00201 is the OR of the eight default bits: 0x1 + 0x200 + 0xfc00000 (bits 22–27).
        // mask0 equals its inverse only when all eight bits were cleared, that is, when every key
        // with a default was present. Example: JSON without "author" leaves bit 27 set, so mask0
        // is 0xfc00201.inv() or 0x8000000, the test fails and the reflective branch runs. On the
        // direct path uniqueId is cast to a non-null String.
        return if (mask0 == 0xfc00201.inv()) {
            // All parameters with defaults are set, invoke the constructor directly
            ArticleItem(uniqueId as String,
                id,
                title,
                label,
                introText,
                additionalText,
                detailUrl,
                publicationDate,
                picture,
                picturePortrait,// Parameter with a default value
                video,
                style,
                externalUrl,
                liveVideoData,
                paidContent,
                articleType,
                commentsEnabled,
                commentCount,
                trackingInfo,
                trackingEvents,
                validUntil,
                localNewsAnalytics,
                url,// Parameter with a default value
                location,// Parameter with a default value
                timeSincePublication,// Parameter with a default value
                originalPubDate,// Parameter with a default value
                uitAndereMedia,// Parameter with a default value
                author// Parameter with a default value
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: ArticleItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Picture::class.java,
                Picture::class.java,
                Boolean::class.javaObjectType,
                Style::class.java,
                String::class.java,
                LiveVideoData::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                TrackingInfo::class.java,
                List::class.java,
                String::class.java,
                Map::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                UitAndereMedia::class.java,
                Author::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments follow the same 28 positions as the getDeclaredConstructor list above.
            // That list declares boxed types for the nullable Boolean and Int parameters, then a
            // primitive int for the mask and Moshi's DEFAULT_CONSTRUCTOR_MARKER class. mask0 is
            // passed in the int slot, and its still-set bits tell the defaults constructor which
            // parameters to replace with their defaults; null fills the marker slot. Example: {}
            // leaves mask0 at -1, so every parameter with a default gets it and the rest receive
            // null.
            localConstructor.newInstance(uniqueId,
                id,
                title,
                label,
                introText,
                additionalText,
                detailUrl,
                publicationDate,
                picture,
                picturePortrait,
                video,
                style,
                externalUrl,
                liveVideoData,
                paidContent,
                articleType,
                commentsEnabled,
                commentCount,
                trackingInfo,
                trackingEvents,
                validUntil,
                localNewsAnalytics,
                url,
                location,
                timeSincePublication,
                originalPubDate,
                uitAndereMedia,
                author,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ArticleItem?) {
        // Refuses a null value, so this adapter only ever writes a JSON object; null handling
        // belongs to a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("""
      value_ was null! Wrap in .nullSafe() to write nullable values.
      """.trimIndent())
        }
        // Every property is written, in the same order as the options table. A null property goes
        // through its nullable delegate, and whether that name/null pair appears in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("uniqueId")
        nullableStringAdapter.toJson(writer, value_.uniqueId)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("introText")
        nullableStringAdapter.toJson(writer, value_.introText)
        writer.name("additionalText")
        nullableStringAdapter.toJson(writer, value_.additionalText)
        writer.name("detailUrl")
        nullableStringAdapter.toJson(writer, value_.detailUrl)
        writer.name("publicationDate")
        nullableStringAdapter.toJson(writer, value_.publicationDate)
        writer.name("picture")
        nullablePictureAdapter.toJson(writer, value_.picture)
        writer.name("picturePortrait")
        nullablePictureAdapter.toJson(writer, value_.picturePortrait)
        writer.name("video")
        nullableBooleanAdapter.toJson(writer, value_.video)
        writer.name("style")
        nullableStyleAdapter.toJson(writer, value_.style)
        writer.name("externalUrl")
        nullableStringAdapter.toJson(writer, value_.externalUrl)
        writer.name("liveVideoData")
        nullableLiveVideoDataAdapter.toJson(writer, value_.liveVideoData)
        writer.name("paidContent")
        nullableBooleanAdapter.toJson(writer, value_.paidContent)
        writer.name("articleType")
        nullableStringAdapter.toJson(writer, value_.articleType)
        writer.name("commentsEnabled")
        nullableBooleanAdapter.toJson(writer, value_.commentsEnabled)
        writer.name("commentCount")
        nullableIntAdapter.toJson(writer, value_.commentCount)
        writer.name("trackingInfo")
        nullableTrackingInfoAdapter.toJson(writer, value_.trackingInfo)
        writer.name("trackingEvents")
        // The list delegate writes a JSON array, using the TrackingEvents adapter Moshi resolved
        // for each element.
        nullableListOfTrackingEventsAdapter.toJson(writer, value_.trackingEvents)
        writer.name("validUntil")
        nullableStringAdapter.toJson(writer, value_.validUntil)
        writer.name("localNewsAnalytics")
        nullableMapOfStringStringAdapter.toJson(writer, value_.localNewsAnalytics)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("timeSincePublication")
        nullableStringAdapter.toJson(writer, value_.timeSincePublication)
        writer.name("originalPubDate")
        nullableStringAdapter.toJson(writer, value_.originalPubDate)
        writer.name("uitAndereMedia")
        nullableUitAndereMediaAdapter.toJson(writer, value_.uitAndereMedia)
        writer.name("author")
        nullableAuthorAdapter.toJson(writer, value_.author)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length: 21 characters for "GeneratedJsonAdapter(", 11 for
     * "ArticleItem" and 1 for ')'.
     */
    override fun toString(): String {
        return StringBuilder(33)
            .append("GeneratedJsonAdapter(")
            .append("ArticleItem")
            .append(')')
            .toString()
    }

    @Volatile
    private var constructorRef: Constructor<ArticleItem>? = null
}
