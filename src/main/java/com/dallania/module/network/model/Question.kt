/*
 * Article block holding a question's text and id, tagged with the QUESTION block type.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Question(
    val text: String?,
    override val id: String?,
) : ArticleComponent(
    actionType = ArticleBlockType.QUESTION,
)
