/*
 * Holds a UIT_ANDERE_MEDIA article block with one nullable brand, which callers must always pass.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UitAndereMedia (
    val brand: String?
): ArticleComponent(ArticleBlockType.UIT_ANDERE_MEDIA)
