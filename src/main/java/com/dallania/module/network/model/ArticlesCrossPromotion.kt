/*
 * Holds the article items for a cross-promotion block tagged ContentType2.ARTICLES. Equality, hash
 * and text form depend only on the list, and when the list is omitted it defaults to a new empty
 * mutable list.
 */
package com.dallania.module.network.model

import app.article.model.ContentType2
import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ArticlesCrossPromotion(
    val articleList: List<ArticleItem> = mutableListOf()
) : CrossPromotionBasic(
    ContentType2.ARTICLES
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticlesCrossPromotion) return false
        if (articleList != other.articleList) return false
        return true
    }

    override fun hashCode(): Int {
        return articleList.hashCode()
    }

    override fun toString(): String {
        return "ArticlesCrossPromotion(articleList=$articleList)"
    }
}
