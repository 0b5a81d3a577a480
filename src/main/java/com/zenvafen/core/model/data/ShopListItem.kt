/*
 * A shop product read from JSON; toTeaserItem turns it into a TeaserItem so that teaser code can
 * show it together with its prices.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

/**
 * All five fields are nullable, so Moshi sets a missing key to null. toTeaserItem copies detailUrl
 * into both detailUrl and externalUrl. Every TeaserItem field that has no shop counterpart, such
 * as id or trackingInfo, is left null.
 */
@JsonClass(generateAdapter = true)
data class ShopListItem(
    val title: String?,
    val price: String?,
    val oldPrice: String?,
    val detailUrl: String?,
    val picture: Picture?,
) {
    /** The shop item as a teaser: its title, picture and prices; a tap opens its page. */
    fun toTeaserItem(): TeaserItem = TeaserItem(
        id = null,
        title = title,
        label = null,
        introText = null,
        additionalText = null,
        detailUrl = detailUrl,
        publicationDate = null,
        picture = picture,
        picturePortrait = null,
        video = null,
        style = null,
        externalUrl = detailUrl,
        liveVideoData = null,
        paidContent = null,
        articleType = null,
        commentsEnabled = null,
        commentCount = null,
        trackingInfo = null,
        trackingEvents = null,
        price = price,
        oldPrice = oldPrice,
        validUntil = null,
        localNewsAnalytics = null,
        location = null,
        url = null,
        timeSincePublication = null,
        originalPubDate = null,
        uitAndereMedia = null,
    )
}
