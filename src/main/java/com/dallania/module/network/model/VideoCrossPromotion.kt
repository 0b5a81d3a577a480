/*
 * Video-typed cross promotion that holds a list of articles, defaulting to an empty list when none
 * is given. Equality, hashing and printing depend only on that list, so two instances with equal
 * lists are equal.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonClass
import app.article.model.ContentType2

@JsonClass(
    generateAdapter = true
)
class VideoCrossPromotion(
    val articleList: List<ArticleItem> = mutableListOf()
) : CrossPromotionBasic(ContentType2.VIDEO) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VideoCrossPromotion) return false

        if (articleList != other.articleList) return false

        return true
    }

    override fun hashCode(): Int = articleList.hashCode()


    override fun toString(): String {
        return "VideoCrossPromotion(articleList=$articleList)"
    }
}
