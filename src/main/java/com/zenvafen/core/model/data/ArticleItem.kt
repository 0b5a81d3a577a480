/*
 * Holds one article record that Moshi can build from JSON through a generated adapter. Derived
 * flags classify the article by comparing its type strings case-insensitively. Two methods copy
 * the fields into a TeaserItem and into an Android Bundle. uniqueId gets a fresh random UUID
 * whenever a constructor call omits it, so two items built from identical data are unequal under
 * data-class equality. The TeaserItem copy leaves out uniqueId, url and author. The Bundle copy
 * leaves out uniqueId, trackingInfo, timeSincePublication, originalPubDate and author, so neither
 * copy round-trips every field.
 */
package com.zenvafen.core.model.data

import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Keep stops the shrinker from removing or renaming the class, which the generated JSON adapter
 * and the Bundle keys depend on. Nearly every field is nullable, so callers must handle absent
 * data on each one.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ArticleItem(
    val uniqueId: String = UUID.randomUUID().toString(),
    val id: String?,
    val title: String?,
    val label: String?,
    val introText: String?,
    val additionalText: String?,
    val detailUrl: String?,
    val publicationDate: String?,
    val picture: Picture?,
    val picturePortrait: Picture? = null,
    val video: Boolean?,
    val style: Style?,
    val externalUrl: String?,
    val liveVideoData: LiveVideoData?,
    val paidContent: Boolean?,
    val articleType: String?,
    val commentsEnabled: Boolean?,
    val commentCount: Int?,
    val trackingInfo: TrackingInfo?,
    val trackingEvents: List<TrackingEvents>?,
    val validUntil: String?,
    val localNewsAnalytics: Map<String, String>?,
    val url: String? = null,
    val location: String? = null,
    val timeSincePublication: String? = null,
    val originalPubDate: String? = null,
    val uitAndereMedia: UitAndereMedia? = null,
    val author: Author? = null,
) {
    /** Determines if an Article is an Advertorial. */
    val isAdvertorial: Boolean
        get() = articleType?.uppercase() == "ADVERTORIAL"

    /** Determines if an Article is Live. */
    val isLive: Boolean
        get() = articleType?.uppercase() == "LIVE"

    /** Determines if an Article has Live Video. */
    val isLiveVideoTeaser: Boolean
        get() = liveVideoData != null

    /** The following isTypePicture etc. values are displaying types for each Article. */
    val isTypePicture: Boolean
        get() = style?.type?.uppercase() == "PICTURE"

    /**
     * The value is uppercased before the comparison, so "standard" and "Standard" both match. A
     * null style or a null style.type yields false.
     */
    val isTypeStandard: Boolean
        get() = style?.type?.uppercase() == "STANDARD"

    /**
     * These display flags compare the same style.type string against different literals, so at
     * most one of them is true. All of them are false for an unrecognised or missing type.
     */
    val isTypeText: Boolean
        get() = style?.type?.uppercase() == "TEXT"

    /**
     * This is true whenever uitAndereMedia is set, whatever articleType holds, so it can be true
     * together with isLive or isAdvertorial.
     */
    val isUAMArticle: Boolean
        get() = uitAndereMedia != null

    /**
     * Converts ArticleItem to TeaserItem.
     */
    fun toTeaserItem(): TeaserItem = TeaserItem(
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
        null,
        null,
        validUntil,
        localNewsAnalytics,
        location,
        null,
        timeSincePublication,
        originalPubDate,
        uitAndereMedia,
    )

    /** Converts an ArticleItem to a bundle. */
    fun toBundle(): Bundle = bundleOf(
        "id" to id,
        "title" to title,
        "label" to label,
        "introText" to introText,
        "additionalText" to additionalText,
        "detailUrl" to detailUrl,
        "publicationDate" to publicationDate,
        "picture" to picture?.toBundle(),
        "picturePortrait" to picturePortrait?.toBundle(),
        "video" to video,
        "style" to style?.toBundle(),
        "externalUrl" to externalUrl,
        "paidContent" to paidContent,
        "articleType" to articleType,
        "commentsEnabled" to commentsEnabled,
        "commentCount" to commentCount,
        "validUntil" to validUntil,
        "localNewsAnalytics" to localNewsAnalytics,
        "url" to url,
        "location" to location,
        "liveVideoData" to liveVideoData?.toBundle(),
        "trackingEvents" to trackingEvents?.map { it.toBundle() },
        "uitAndereMedia" to uitAndereMedia?.toBundle(),
    )

    /**
     * empty() is the only factory here and exists to provide a placeholder instance.
     */
    companion object {
        /** Creates a default ArticleItem with empty fields, no paid content and comments disabled. */
        fun empty(): ArticleItem {
            // paidContent and commentsEnabled are set to false rather than null, so a check such
            // as paidContent == true and a null check give the same answer for this placeholder.
            // url, location and the other omitted parameters fall back to their null defaults.
            // uniqueId is still random, so two results of empty() are not equal.
            return ArticleItem(
                id = null,
                title = null,
                label = null,
                introText = null,
                additionalText = null,
                detailUrl = null,
                publicationDate = null,
                picture = null,
                picturePortrait = null,
                video = null,
                style = null,
                externalUrl = null,
                liveVideoData = null,
                paidContent = false,
                articleType = null,
                commentsEnabled = false,
                commentCount = null,
                trackingInfo = null,
                trackingEvents = null,
                validUntil = null,
                localNewsAnalytics = null,
                uitAndereMedia = null,
                author = null,
            )
        }
    }
}
