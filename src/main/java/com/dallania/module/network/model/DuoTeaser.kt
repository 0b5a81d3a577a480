/*
 * Holds a duo teaser block's articles, read from "articleList", with a null list treated as empty.
 * It reports one tracking entry per article, numbered from 1, under a component position one past
 * the given index.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import app.article.model.TeaserProvider
import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DuoTeaser(
    @Json(name = "articleList")
    val _articleList: List<ArticleItem>?
) : TeaserBlock(TeaserLayout.DUO), TeaserProvider {
    val articleList: List<ArticleItem> = _articleList ?: emptyList()

    override fun getTeasers(componentIndex: Int): List<TeaserInfo> {
        // Every article is reported, with no limit; e.g. componentIndex 0 and three articles give
        // componentPosition "1" and positions "1", "2" and "3".
        return articleList.mapIndexed {
                i, articleItem ->  TeaserInfo(
            name = TeaserInfo.nameOf(articleItem),
            list = articleItem.trackingInfo?.list,
            componentPosition = (componentIndex + 1).toString(),
            id = articleItem.id,
            recoId = articleItem.trackingEvents?.firstOrNull()?.value?.reco_id,
            position = (i + 1).toString(),
            brandSource = articleItem.trackingInfo?.brandSource
        )
        }
    }
}
