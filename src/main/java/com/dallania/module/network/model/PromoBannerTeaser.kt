/*
 * Promo banner teaser whose getTeasers turns each article item into a TeaserInfo, with positions
 * given as one-based strings.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import app.article.model.TeaserProvider
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.PromoBannerAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromoBannerTeaser(
    val title: String?,
    val theme: String?,
    val action: PromoBannerAction?,
    val items: List<ArticleItem>?,
) : TeaserBlock(type = TeaserLayout.PROMO_BANNER), TeaserProvider {

    override fun getTeasers(componentIndex: Int): List<TeaserInfo> {
        // With componentIndex 0, the third item gets "1" and "3"; reco_id comes only from the
        // first tracking event, and null items give an empty list.
        val teasers = items?.mapIndexed { index, articleItem ->
            TeaserInfo(
                TeaserInfo.nameOf(articleItem),
                articleItem.trackingInfo?.list,
                (componentIndex + 1).toString(),
                articleItem.id,
                (index + 1).toString(),
                articleItem.trackingEvents?.firstOrNull()?.value?.reco_id,
                articleItem.trackingInfo?.brandSource
            )
        } ?: emptyList()

        return teasers
    }

}
