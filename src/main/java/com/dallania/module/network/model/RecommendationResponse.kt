/*
 * Moshi-parsed cross-promotion list; null when the JSON omits it.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendationResponse(
    val crossPromotion: List<CrossPromotionBasic>? = null,
)
