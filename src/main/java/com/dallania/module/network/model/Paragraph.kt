/*
 * A paragraph block of an article: nullable text plus the id that ArticleComponent declares.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import app.article.model.ArticleBlockType

@JsonClass(generateAdapter = true)
data class Paragraph(
    val text: String?,
    override val id: String?
) : ArticleComponent(ArticleBlockType.PARAGRAPH)
