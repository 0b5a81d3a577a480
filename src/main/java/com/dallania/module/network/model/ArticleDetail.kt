/*
 * Holds one article's detail payload as a Moshi-parsed data class, mapping each JSON key onto a
 * property with a default for keys the response leaves out.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses a declared default only when a key is absent. An explicit null for
 * componentsList or crossPromotion fails parsing because those types are non-null, while share and
 * comments become null rather than empty instances. crossPromotion is a var, so callers can
 * replace the list after parsing.
 */
@JsonClass(generateAdapter = true)
data class ArticleDetail(
    @Json(name = "components") val componentsList: List<ArticleComponent> = listOf(),
    @Json(name = "title") val title: String? = null,
    @Json(name = "label") val label: String? = null,
    @Json(name = "contentUrl") val contentUrl: String? = null,
    @Json(name = "sectionTitle") val sectionTitle: String? = null,
    @Json(name = "premiumContent") val premiumContent: Boolean? = null,
    @Json(name = "restrictedContent") val restrictedContent: Boolean? = null,
    @Json(name = "paidContent") val paidContent: Boolean? = null,
    @Json(name = "advertorial") val advertorial: Boolean? = null,
    @Json(name = "credit") val credit: String? = null,
    @Json(name = "trackingEvents") val trackingEvents: List<Map<String, Any?>>? = null,
    @Json(name = "share") val share: Share? = Share(),
    @Json(name = "comments") val comments: Comments? = Comments(),
    @Json(name = "middleAd") val middleAd: AD? = null,
    @Json(name = "bottomAd") val bottomAd: AD? = null,
    @Json(name = "recommendationAd") val recommendationAd: AD? = null,
    @Json(name = "crossPromotion") var crossPromotion: List<CrossPromotionBasic> = mutableListOf(),
    @Json(name = "pushCategories") val pushCategories: NotificationSuggestion? = null,
    @Json(name = "uitAndereMedia") val uitAndereMedia: UitAndereMedia? = null,
    @Json(name = "type") val type: String? = null
)
