/*
 * Teaser block for the video carousel layout that flattens an optional lead article and a capped
 * list of further articles into tracking entries. When the lead article is present it takes
 * position "1", and the list entries number on from it. This keeps positions contiguous whether or
 * not there is a lead. The header plays no part in the tracking entries but counts in equality,
 * hashing and printing.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import app.article.model.TeaserProvider
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Header
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
class VideoCarouselTeaser(
    val header: Header? = null,
    val primaryArticle: ArticleItem? = null,
    val articleList: List<ArticleItem>? = listOf()
) : TeaserBlock(TeaserLayout.VIDEO_CAROUSEL), TeaserProvider {
	/**
	 * Only the first four list entries produce tracking info; the rest are ignored.
	 */
	private val articleLimit =4
    override fun getTeasers(index: Int): List<TeaserInfo> {
        var teasers = mutableListOf<TeaserInfo>()

        primaryArticle?.let {
            teasers.add(
                TeaserInfo(
                    name = TeaserInfo.nameOf(it),
                    list = it.trackingInfo?.list,
                    componentPosition = (index + 1).toString(),
                    id = it.id,
                    position = "1",
                    recoId = it.trackingEvents?.firstOrNull()?.value?.reco_id,
                    brandSource = it?.trackingInfo?.brandSource
                )
            )
        }
        // teasers.size is read during mapping, before addAll, so it is 1 with a lead article and 0
        // without. A lead plus three items gives positions 1 to 4. No lead and six items gives
        // positions 1 to 4 for the first four items. Every entry shares componentPosition index +
        // 1.
        articleList?.take(articleLimit)?.mapIndexed { order, articleItem ->
            TeaserInfo(
                name = TeaserInfo.nameOf(articleItem),
                list = articleItem.trackingInfo?.list,
                componentPosition = (index + 1).toString(),
                id = articleItem.id,
                position = (order + teasers.size + 1).toString(),
                recoId = articleItem.trackingEvents?.firstOrNull()?.value?.reco_id,
                brandSource = articleItem?.trackingInfo?.brandSource
            )
        }
            ?.let {
                teasers.addAll(it)
            }
        return teasers
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VideoCarouselTeaser) return false

        if (header != other.header) return false
        if (primaryArticle != other.primaryArticle) return false
        if (articleList != other.articleList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = header?.hashCode() ?: 0
        result = 31 * result + (primaryArticle?.hashCode() ?: 0)
        result = 31 * result + (articleList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoCarouselTeaser(header=$header, primaryArticle=$primaryArticle, articleList=$articleList)"
    }
}
