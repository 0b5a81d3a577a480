/*
 * Teaser block with the SELRITIA layout, pairing a required ArticleItem with optional pictures and
 * moments.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Picture
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelriTiaTeaser(
    val article: ArticleItem,
    val pictures: List<Picture>?,
    val moments: List<Moment>?
) : TeaserBlock(TeaserLayout.SELRITIA)
