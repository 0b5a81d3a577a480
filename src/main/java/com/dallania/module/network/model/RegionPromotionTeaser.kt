/*
 * A teaser block for a region promotion carousel that also reports tracking data for its items.
 * getTeasers turns the carousel articles after the offset, followed by the mutable
 * extraArticleList, into TeaserInfo entries with one continuous 1-based position sequence.
 * findTeaserPosition searches that list by id.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Button
import com.zenvafen.core.model.data.Title
import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout
import app.article.model.TeaserProvider

@JsonClass(generateAdapter = true)
data class RegionPromotionTeaser(
    val subType: String?,
    val carouselArticleList: List<ArticleItem>?,
    val title: Title?,
    val button: Button?,
) : TeaserBlock(TeaserLayout.WORLD_PROMOTION_BLOCK), TeaserProvider {

    /**
     * getTeasers skips the first carouselOffset + 1 carousel articles.
     */
    var carouselOffset = 0
    var extraArticleList: List<ArticleItem> = emptyList()

    override fun getTeasers(componentIndex: Int): List<TeaserInfo> {
        val combined = mutableListOf<TeaserInfo>()
        // With offset 0 and five articles, the last four become teasers at positions 1 to 4; a
        // null list gives none.
        val carouselArticles = carouselArticleList?.drop(carouselOffset + 1).orEmpty()

        val carouselTeasers =
            carouselArticles.mapIndexed { index, item ->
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

        // Adding the carousel teasers first makes combined.size equal to their count, and the
        // extra teasers start their positions from that count.
        combined.addAll(carouselTeasers)

        // Extra articles are positioned after the carousel teasers.
        val extraTeasers =
            extraArticleList.mapIndexed { index, item ->
                TeaserInfo(
                    name = TeaserInfo.nameOf(item),
                    list = item.trackingInfo?.list,
                    componentPosition = (componentIndex + 1).toString(),
                    id = item.id,
                    position = (index + combined.size + 1).toString(),
                    recoId = item.trackingEvents?.firstOrNull()?.value?.reco_id,
                    brandSource = item.trackingInfo?.brandSource,
                )
            }

        combined.addAll(extraTeasers)

        return combined
    }

    /**
     * Returns the matching teaser's position plus one, so a match at position "2" gives 3, or null
     * when no id matches. It passes componentIndex 0 because only ids and positions are read.
     */
    fun findTeaserPosition(contentId: String?): Int? {
        return getTeasers(0)
            .firstOrNull { it.id == contentId }
            ?.position
            ?.toIntOrNull()
            ?.plus(1)
    }

    companion object
}
