/*
 * Holds two ImageStyle values under the JSON keys light and dark, neither nullable.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconImageStyle(
  @Json(name = "light")
  val light: ImageStyle,
  @Json(name = "dark")
  val dark: ImageStyle,
)
