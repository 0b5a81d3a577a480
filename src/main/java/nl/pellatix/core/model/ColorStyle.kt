package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Indicates style of a color.
 *
 * All properties are immutable thus you can compare them.
 *
 * @property dark color for dark mode
 * @property light color for light mode
 */
@JsonClass(generateAdapter = true)
data class ColorStyle(
    @Json(name = "dark")
    val dark: String,
    @Json(name = "light")
    val light: String
)
