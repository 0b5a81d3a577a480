/*
 * Pairs the links object, stored under the JSON key _links, with the showWidget flag.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Index(
  @Json(name = "_links")
  val links: Links,
  @Json(name = "showWidget")
  val showWidget: Boolean,
)
