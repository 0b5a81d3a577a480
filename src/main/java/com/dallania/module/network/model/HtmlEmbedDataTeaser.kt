/*
 * Teaser block for the HTML embed layout. It carries light and dark mode colours and HTML, a base
 * URL, a starting height and tracking events, all nullable and without defaults.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import com.zenvafen.core.model.data.TrackingEvents
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class HtmlEmbedDataTeaser(
  val backgroundColorLightMode: String?,
  val backgroundColorDarkMode: String?,
  val htmlLightMode: String?,
  val htmlDarkMode: String?,
  val baseUrl: String?,
  val initialHeight: Int?,
  val trackingEvents: List<TrackingEvents>?,
) : TeaserBlock(type = TeaserLayout.HTML_EMBED)
