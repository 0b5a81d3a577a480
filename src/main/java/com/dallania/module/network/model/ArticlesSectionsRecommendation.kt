/*
 * Data class carrying a nullable mutable list of article items for an ARTICLES sections
 * recommendation; leaving the list out gives an empty one.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.article.model.ContentListType

@JsonClass(generateAdapter = true)
data class ArticlesSectionsRecommendation(
    @Json(name = "articleList") val articleList: MutableList<ArticleItem>? = mutableListOf()
) : SectionsRecommendationBasic(
    ContentListType.ARTICLES
)
