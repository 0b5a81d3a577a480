/*
 * Holds a single required string read from the JSON key src.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageStyle(
  @Json(name = "src")
  val src: String,
)
