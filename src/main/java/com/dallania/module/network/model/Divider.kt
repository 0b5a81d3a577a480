/*
 * Divider teaser block for the DIVIDER layout, defaulting its id and leaving the up-to-date
 * indicator off.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Divider(
  val id: String = "divider",
  val isUpToDateIndicator: Boolean = false
) : TeaserBlock(TeaserLayout.DIVIDER)
