/*
 * A recommendations-layout teaser block with an optional title and subtitle, both null when their
 * JSON keys are missing.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout

@JsonClass(generateAdapter = true)
data class RecommendationBlockTeaser(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "subtitle")
    val subtitle: String? = null,
) : TeaserBlock(type = TeaserLayout.RECOMMENDATIONS)
