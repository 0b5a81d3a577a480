/*
 * Article block with quotee, text and id strings, all nullable, tagged with the QUOTE block type.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Quote(
    val quotee: String?,
    val text: String?,
    override val id: String?,
) : ArticleComponent(
    actionType = ArticleBlockType.QUOTE,
)
