/*
 * Holds a paid article payload; when a key is absent from the JSON, Moshi's adapter falls back to
 * the defaults declared below.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDetailPaidResponse(
  @Json(name = "articleComponents")
  val articleComponents: List<ArticleComponent> = emptyList(),
  @Json(name = "trackingEvents")
  val trackingEvents: List<Map<String, Any?>>? = null,
  @Json(name = "reduced")
  val reduced: Boolean? = null,
)
