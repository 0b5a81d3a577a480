/*
 * Teaser block for the single-article layout that turns its one article into tracking info. The
 * article comes from the JSON "article" key and is replaced by ArticleItem.empty() when null.
 * Equality, hashing, printing and copy all work on the raw nullable value instead.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import app.article.model.TeaserProvider
import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UnoTeaser(
    @Json(name = "article") val provideArticle: ArticleItem?
) : TeaserBlock(TeaserLayout.UNO), TeaserProvider {

    val article: ArticleItem = provideArticle ?: ArticleItem.empty()

    /**
     * Always returns exactly one entry, at position "1". componentPosition is the block index plus
     * one, so index 0 gives "1". recoId is taken from the first tracking event, if there is one.
     */
    override fun getTeasers(index: Int): List<TeaserInfo> {
        return listOf(
            TeaserInfo(
                name = TeaserInfo.nameOf(article),
                list = article.trackingInfo?.list,
                componentPosition = (index + 1).toString(),
                id = article.id,
                position = "1",
                recoId = article.trackingEvents?.firstOrNull()?.value?.reco_id,
                brandSource = article?.trackingInfo?.brandSource
            )
        )
    }

    fun copy(@Json(name = "article") provideArticle: ArticleItem?): UnoTeaser = UnoTeaser(provideArticle)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UnoTeaser) return false

        if (provideArticle != other.provideArticle) return false

        return true
    }

    /**
     * Uses the raw value, matching equals, so two teasers whose articles are both null are equal
     * and both hash to 0.
     */
    override fun hashCode(): Int = provideArticle?.hashCode() ?: 0

    override fun toString(): String {
        return "UnoTeaser(article=$provideArticle)"
    }
}
