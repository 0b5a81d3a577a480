package com.zenvafen.core.model.data

import androidx.annotation.Keep

/**
 * The teaser form of an article, as ArticleItem.toTeaserItem builds it; price and oldPrice are set
 * only for shop teasers.
 */
@Keep
data class TeaserItem(
    val id: String?,
    val title: String?,
    val label: String?,
    val introText: String?,
    val additionalText: String?,
    val detailUrl: String?,
    val publicationDate: String?,
    val picture: Picture?,
    val picturePortrait: Picture?,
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
    val price: String?,
    val oldPrice: String?,
    val validUntil: String?,
    val localNewsAnalytics: Map<String, String>?,
    val location: String?,
    val url: String?,
    val timeSincePublication: String?,
    val originalPubDate: String?,
    val uitAndereMedia: UitAndereMedia?,
) {
    /** Converts the teaser back to the ArticleItem that the article screens take. */
    fun toArticleItem(): ArticleItem = ArticleItem(
        id = id,
        title = title,
        label = label,
        introText = introText,
        additionalText = additionalText,
        detailUrl = detailUrl,
        publicationDate = publicationDate,
        picture = picture,
        picturePortrait = picturePortrait,
        video = video,
        style = style,
        externalUrl = externalUrl,
        liveVideoData = liveVideoData,
        paidContent = paidContent,
        articleType = articleType,
        commentsEnabled = commentsEnabled,
        commentCount = commentCount,
        trackingInfo = trackingInfo,
        trackingEvents = trackingEvents,
        validUntil = validUntil,
        localNewsAnalytics = localNewsAnalytics,
        url = url,
        location = location,
        timeSincePublication = timeSincePublication,
        originalPubDate = originalPubDate,
        uitAndereMedia = uitAndereMedia,
    )
}
