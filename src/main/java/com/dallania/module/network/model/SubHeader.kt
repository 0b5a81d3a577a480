/*
 * Sub-header article block holding optional text and an optional id.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import app.article.model.ArticleBlockType

@JsonClass(generateAdapter = true)
data class SubHeader(
    val text: String?,
    override val id: String?,
) : ArticleComponent(ArticleBlockType.SUB_HEADER)
