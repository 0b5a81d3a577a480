/*
 * Holds a block of article teasers with an optional title, subtitle and action, and reports one
 * TeaserInfo per article for tracking. It is a plain class rather than a data class and defines
 * equals, hashCode and toString itself over all four properties, so adding a property means
 * updating all three.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import app.article.model.TeaserProvider
import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CollectionsList(
    val articleList: List<ArticleItem> = emptyList(),
    val title: String? = null,
    val subtitle: String? = null,
    val action: CollectionsAction? = null
) : TeaserBlock(TeaserLayout.COLLECTIONS_LIST), TeaserProvider {


    /**
     * Positions are 1-based strings. For componentIndex 0, the third article gets
     * componentPosition "1" and position "3". recoId comes from the first tracking event only, and
     * an empty articleList yields an empty result.
     */
    override fun getTeasers(componentIndex: Int): List<TeaserInfo> {
        return articleList.mapIndexed { childInd, articleItem ->
            TeaserInfo(
                name = TeaserInfo.nameOf(articleItem),
                list = articleItem.trackingInfo?.list,
                componentPosition = (componentIndex + 1).toString(),
                id = articleItem.id,
                position = (childInd + 1).toString(),
                recoId = articleItem.trackingEvents?.firstOrNull()?.value?.reco_id,
                brandSource = articleItem.trackingInfo?.brandSource
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionsList) return false

        if (articleList != other.articleList) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the four properties with the multiplier 31 and counts a null as 0, which keeps
        // it consistent with equals.
        var result = articleList.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CollectionsList(articleList=$articleList, title=$title, subtitle=$subtitle, action=$action)"
    }


}
