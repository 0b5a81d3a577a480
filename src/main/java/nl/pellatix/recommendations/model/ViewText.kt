/*
 * Wraps a single required, non-null text string read from JSON.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ViewText(
    @Json(name = "text")
    val text: String
)
