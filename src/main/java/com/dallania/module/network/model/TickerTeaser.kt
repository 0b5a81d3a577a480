/*
 * Ticker teaser block: article items plus one action, its layout fixed to TICKER.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout

/**
 * Empty defaults fill absent JSON fields.
 */
@JsonClass(generateAdapter = true)
data class TickerTeaser(
  val articleList: List<ArticleItem> = emptyList(),
  val action: TickerAction = TickerAction(),
) : TeaserBlock(TeaserLayout.TICKER)
