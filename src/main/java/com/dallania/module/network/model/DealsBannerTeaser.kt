package com.dallania.module.network.model

import app.article.model.TeaserLayout
import com.zenvafen.core.model.data.PromoBannerAction
import com.squareup.moshi.JsonClass

/**
 * Deals banner block with a nullable title, theme, action and ADTeaser items, tied to the
 * DEALS_BANNER teaser layout.
 */
@JsonClass(generateAdapter = true)
data class DealsBannerTeaser(
  val title: String?,
  val theme: String?,
  val action: PromoBannerAction?,
  val items: List<ADTeaser>?
) : TeaserBlock(TeaserLayout.DEALS_BANNER)
