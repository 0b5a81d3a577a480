/*
 * Holds a list of ad teasers as a teaser block; nonNullAds turns an explicit null list into an
 * empty one.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout

@JsonClass(generateAdapter = true)
data class AdvertisementPack(
    @Json(name = "ads") val _ads: List<ADTeaser>? = emptyList()
) : TeaserBlock(TeaserLayout.ADVERTISEMENTPACK) {
    val nonNullAds: List<ADTeaser> = _ads ?: emptyList()
}
