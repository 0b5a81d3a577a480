/*
 * Describes an icon by a required asset url plus optional width and height.
 */
package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconStyle(
    @Json(name = "url") val url: AssetStyle,
    @Json(name = "width") val width: Int? = null,
    @Json(name = "height") val height: Int? = null
)
