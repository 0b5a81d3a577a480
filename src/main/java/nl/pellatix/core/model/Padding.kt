/*
 * Holds four integer insets, each bound to a same-named JSON key, and none has a default.
 */
package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Padding(
        @Json(name = "bottom") val bottom: Int,
        @Json(name = "left") val left: Int,
        @Json(name = "right") val right: Int,
        @Json(name = "top") val top: Int
)
