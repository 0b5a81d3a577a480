/*
 * Holds a header, a primary article and an article list for a teaser block with the MINI_CAROUSEL
 * layout, and produces its teasers by converting itself into a VideoCarouselTeaser.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import app.article.model.TeaserProvider
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Header
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MiniCarouselTeaser(
    val header: Header? = null,
    val primaryArticle: ArticleItem? = null,
    val articleList: List<ArticleItem>? = emptyList()
) : TeaserBlock(TeaserLayout.MINI_CAROUSEL), TeaserProvider {
    override fun getTeasers(componentIndex: Int): List<TeaserInfo> {
        return asVideoCarouselTeaser().getTeasers(componentIndex)
    }

    /**
     * A null articleList, which JSON can produce by sending null for that key, is replaced with an
     * empty list before conversion.
     */
    fun asVideoCarouselTeaser() =
        VideoCarouselTeaser(header, primaryArticle, articleList ?: emptyList())
}
