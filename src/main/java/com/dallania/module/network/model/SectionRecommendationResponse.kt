/*
 * Moshi-parsed section recommendations; null when the JSON omits the list.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionRecommendationResponse(
    val recommendations: List<SectionsRecommendationBasic>? = null,
)
