/*
 * Converts AudioBundleTeaserItem to and from JSON objects with Moshi. fromJson matches keys
 * against a fixed name table and holds each value in a nullable local. It enforces required
 * properties twice: a present key with a null value fails at once, and a key missing from the
 * object fails after the object is closed. The item is then built with one direct constructor
 * call, with no bit mask or reflection. toJson writes all twelve properties in table order.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("UNCHECKED_CAST", "nullness", "unchecked", "RedundantVisibilityModifier", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "LocalVariableName", "RemoveRedundantQualifierName", "ObjectLiteralToLambda", "PackageDirectoryMismatch", "unused", "DEPRECATION", "RedundantExplicitType", "LocalVariableName")
class AudioBundleTeaserItemJsonAdapter(moshi: Moshi) : JsonAdapter<AudioBundleTeaserItem>() {
    /**
     * selectName returns indexes into this table, which must match the branch numbers in fromJson;
     * reordering names here means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "urn",
        "title", "label", "duration", "detailUrl", "picture", "paidContent", "contentUrl",
        "textToSpeechEnabled", "trackingInfo", "trackingEvents")

    /**
     * Non-null String adapter, shared by id, urn and title; the "id" name only labels it in error
     * messages. Optional strings use the separate nullable adapter below.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "label")

    private val nullableIntAdapter = moshi.adapter<Int?>(java.lang.Integer::class.java,
        emptySet(), "duration")

    private val nullablePictureAdapter = moshi.adapter<Picture?>(Picture::class.java,
        emptySet(), "picture")

    /**
     * Uses the primitive boolean type because paidContent and textToSpeechEnabled are non-null;
     * both share this adapter.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
        emptySet(), "paidContent")

    /**
     * Non-null adapters for trackingInfo and trackingEvents, both required; the list type is built
     * with Types.newParameterizedType so Moshi can choose an element adapter.
     */
    private val trackingInfoAdapter = moshi.adapter<TrackingInfo>(TrackingInfo::class.java,
        emptySet(), "trackingInfo")

    private val listOfTrackingEventsAdapter =
        moshi.adapter<List<TrackingEvents>>(Types.newParameterizedType(List::class.java,
            TrackingEvents::class.java), emptySet(), "trackingEvents")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AudioBundleTeaserItem {
        reader.beginObject()
        var id: String? = null
        var urn: String? = null
        var title: String? = null
        var label: String? = null
        var duration: Int? = null
        var detailUrl: String? = null
        var picture: Picture? = null
        var paidContent: Boolean? = null
        var contentUrl: String? = null
        var textToSpeechEnabled: Boolean? = null
        var trackingInfo: TrackingInfo? = null
        var trackingEvents: List<TrackingEvents>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // Util.unexpectedNull builds an exception naming the property and the reader's
                    // path. The same check guards every required property, so "id": null fails
                    // here rather than at the missing-property checks after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    urn = stringAdapter.fromJson(reader)
                    if (urn == null) {
                        throw Util.unexpectedNull("urn", "urn", reader)
                    }
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                3 -> {
                    // Optional properties keep whatever the nullable adapter returns, null
                    // included, and need no check; a repeated key overwrites the earlier value.
                    label = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    detailUrl = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    picture = nullablePictureAdapter.fromJson(reader)
                }
                7 -> {
                    paidContent = booleanAdapter.fromJson(reader)
                    if (paidContent == null) {
                        throw Util.unexpectedNull("paidContent", "paidContent", reader)
                    }
                }
                8 -> {
                    contentUrl = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    textToSpeechEnabled = booleanAdapter.fromJson(reader)
                    if (textToSpeechEnabled == null) {
                        throw Util.unexpectedNull("textToSpeechEnabled", "textToSpeechEnabled",
                            reader)
                    }
                }
                10 -> {
                    trackingInfo = trackingInfoAdapter.fromJson(reader)
                    if (trackingInfo == null) {
                        throw Util.unexpectedNull("trackingInfo", "trackingInfo", reader)
                    }
                }
                11 -> {
                    trackingEvents = listOfTrackingEventsAdapter.fromJson(reader)
                    if (trackingEvents == null) {
                        throw Util.unexpectedNull("trackingEvents", "trackingEvents", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks catch required keys that never appeared, and they run only after endObject
        // has consumed the whole object. Example: {"id":"a","urn":"b"} fails here on title, the
        // first missing key in this order.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (urn == null) {
            throw Util.missingProperty("urn", "urn", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (paidContent == null) {
            throw Util.missingProperty("paidContent", "paidContent", reader)
        }
        if (textToSpeechEnabled == null) {
            throw Util.missingProperty("textToSpeechEnabled", "textToSpeechEnabled", reader)
        }
        if (trackingInfo == null) {
            throw Util.missingProperty("trackingInfo", "trackingInfo", reader)
        }
        if (trackingEvents == null) {
            throw Util.missingProperty("trackingEvents", "trackingEvents", reader)
        }
        // After the checks the required locals are smart-cast to non-null and pass straight to the
        // constructor in declared order; optional values may still be null.
        return AudioBundleTeaserItem(id, urn, title, label, duration, detailUrl,
            picture, paidContent, contentUrl, textToSpeechEnabled, trackingInfo, trackingEvents)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AudioBundleTeaserItem?) {
        // Writing refuses a null item instead of emitting a JSON null; a nullSafe() wrapper is
        // needed for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key, including optional ones that are null; whether a null entry appears in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("urn")
        stringAdapter.toJson(writer, value_.urn)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("detailUrl")
        nullableStringAdapter.toJson(writer, value_.detailUrl)
        writer.name("picture")
        nullablePictureAdapter.toJson(writer, value_.picture)
        writer.name("paidContent")
        booleanAdapter.toJson(writer, value_.paidContent)
        writer.name("contentUrl")
        nullableStringAdapter.toJson(writer, value_.contentUrl)
        writer.name("textToSpeechEnabled")
        booleanAdapter.toJson(writer, value_.textToSpeechEnabled)
        writer.name("trackingInfo")
        trackingInfoAdapter.toJson(writer, value_.trackingInfo)
        writer.name("trackingEvents")
        listOfTrackingEventsAdapter.toJson(writer, value_.trackingEvents)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 43 is the exact length: 21 characters for "GeneratedJsonAdapter(", 21 for
        // "AudioBundleTeaserItem" and 1 for ')'.
        return StringBuilder(43)
            .append("GeneratedJsonAdapter(")
            .append("AudioBundleTeaserItem")
            .append(')')
            .toString()
    }
}
