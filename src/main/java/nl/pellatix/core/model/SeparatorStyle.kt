/*
 * Holds one required ColorStyle read from the JSON key backgroundColor.
 */
package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeparatorStyle(
        @Json(name = "backgroundColor") val backgroundColor: ColorStyle
)
