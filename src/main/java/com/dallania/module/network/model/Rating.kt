/*
 * Article block with a required title and integer rating plus optional text, url and id, tagged
 * with the RATING block type.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Rating(
    val title: String,
    val text: String?,
    val url: String?,
    val rating: Int,
    override val id: String?,
) : ArticleComponent(
    actionType = ArticleBlockType.RATING,
)
