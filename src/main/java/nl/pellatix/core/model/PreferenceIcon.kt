/*
 * Holds one required string, the icon source, read from the JSON key src.
 */
package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceIcon(
        @Json(name = "src") val src: String
)
