package com.dallania.module.network.model

import com.zenvafen.core.model.data.Day
import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout

/**
 * Teaser class which contains teaser for weather prediction.
 *
 * @property clickout clickout information
 * @property days list of days with the weather prediction
 */
@JsonClass(generateAdapter = true)
data class TelviRoTeaser(
  val clickout: String?,
  val days: List<Day>?
) : TeaserBlock(TeaserLayout.WEATHER_PREDICTION)
