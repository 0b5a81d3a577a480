/*
 * Wraps a single optional article as a compact teaser and reports it as one tracking entry.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import app.article.model.TeaserProvider
import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompactTeaser (@Json(name = "article") val article: ArticleItem?) : TeaserBlock(TeaserLayout.COMPACT), TeaserProvider {
    /**
     * Falls back to ArticleItem.empty() when no article was parsed. It is computed once at
     * construction and, because it is declared outside the constructor, it is not part of the
     * data-class equals.
     */
    val resolvedArticle: ArticleItem = article ?: ArticleItem.empty()

    /**
     * Always returns one entry with position "1". componentPosition is componentIndex plus one, so
     * index 3 gives "4".
     */
    override fun getTeasers(componentIndex: Int): List<TeaserInfo> {
        return listOf(
            TeaserInfo(
                name = TeaserInfo.nameOf(resolvedArticle),
                list = resolvedArticle.trackingInfo?.list,
                componentPosition = (componentIndex + 1).toString(),
                id = resolvedArticle.id,
                position = "1",
                recoId = resolvedArticle.trackingEvents?.firstOrNull()?.value?.reco_id,
                brandSource = resolvedArticle.trackingInfo?.brandSource
            )
        )
    }
}
