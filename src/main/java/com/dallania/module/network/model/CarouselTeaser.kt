/*
 * Holds a carousel teaser block parsed from JSON and builds tracking info only for articles after
 * carouselIndex. carouselIndex is a mutable property outside the constructor, and
 * CarouselTeaserJsonAdapter assigns it after construction.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout
import app.article.model.TeaserProvider

@JsonClass(generateAdapter = true)
data class CarouselTeaser(val articleList: List<ArticleItem> = emptyList()):
    TeaserBlock(TeaserLayout.CAROUSEL), TeaserProvider {

    var carouselIndex: Int = 0

    override fun getTeasers(componentIndex: Int): List<TeaserInfo> {
        // Skips the first carouselIndex + 1 articles. For example, four articles with
        // carouselIndex 0 give three teasers, at positions "1", "2" and "3".
        return articleList.drop(carouselIndex + 1).mapIndexed { index, item ->

            TeaserInfo(
                name = TeaserInfo.nameOf(item),
                list = item.trackingInfo?.list,
                componentPosition = (componentIndex + 1).toString(),
                id = item.id,
                position = (index + 1).toString(),
                recoId = item.trackingEvents?.firstOrNull()?.value?.reco_id,
                brandSource = item.trackingInfo?.brandSource,
            )
        }
    }
}
