/*
 * Describes the notification-suggestions teaser block. The JSON key "followables" fills
 * tagPushTags, and every property defaults to null, so any key may be missing.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout

@JsonClass(generateAdapter = true)
data class NotificationSuggestionsTeaser (
    @Json(name = "title") val title: String? = null,
    @Json(name = "subtitle") val subtitle: String? = null,
    @Json(name = "tags") val tags: List<String>? = null,
    @Json(name = "followables") val tagPushTags: List<TagPushTag>? = null
) : TeaserBlock(TeaserLayout.NOTIFICATION_SUGGESTIONS)
