package com.dallania.module.network.model

import androidx.annotation.Keep
import com.zenvafen.core.model.data.ArticleItem

/** A region's promotion: its local articles and, where it has one, its news ticker. */
@Keep
data class RegionPromotionResponse(
    val articleList: List<ArticleItem> = emptyList(),
    val ticker: TickerTeaser? = null,
)
