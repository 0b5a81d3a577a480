/*
 * Teaser block of articles with an optional title, subtitle and action, fixed to the
 * TEASER_TOP_LIST layout, which supplies tracking info for each article.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonClass

import app.article.model.TeaserLayout
import app.article.model.TeaserProvider

@JsonClass(generateAdapter = true)
data class TeaserTopList(
        val articleList: List<ArticleItem> = listOf(),
        val title: String? = null,
        val subtitle: String? = null,
        val action: TeaserListAction = TeaserListAction()
) : TeaserBlock(type = TeaserLayout.TEASER_TOP_LIST),
    TeaserProvider {
    /**
     * Positions are one-based strings: with componentIndex 2, the second article gets
     * componentPosition "3" and position "2"; recoId comes from the first tracking event only.
     */
    override fun getTeasers(componentIndex: Int) =
        articleList.mapIndexed { index, teaser ->
            TeaserInfo(
                name = TeaserInfo.nameOf(teaser),
                list = teaser.trackingInfo?.list,
                componentPosition = (componentIndex + 1).toString(),
                id = teaser.id,
                position = (index + 1).toString(),
                recoId = teaser.trackingEvents?.firstOrNull()?.value?.reco_id,
                brandSource = teaser.trackingInfo?.brandSource
            )
        }
}
