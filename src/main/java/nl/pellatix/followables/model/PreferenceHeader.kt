/*
 * Header of a preference, holding one non-null text string.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceHeader(
    @Json(name = "text") val text: String
)
