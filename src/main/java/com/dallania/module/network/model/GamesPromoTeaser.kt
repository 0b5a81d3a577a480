/*
 * Teaser block for the games promo layout, with an optional position defaulting to null.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GamesPromoTeaser(
  val position: String? = null,
) : TeaserBlock(type = TeaserLayout.GAMES_PROMO)
