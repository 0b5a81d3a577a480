package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Indicates style of an assets.
 *
 * All properties are immutable thus you can compare them.
 *
 * @property dark asset which should be used in dark theme.
 * @property light asset which should be used in light theme.
 */
@JsonClass(generateAdapter = true)
data class AssetStyle(
    @Json(name = "dark")
    val dark: String,
    @Json(name = "light")
    val light: String
)
