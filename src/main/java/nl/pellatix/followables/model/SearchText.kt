/*
 * Wraps one required string read from the JSON key text.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchText(
    @Json(name = "text")
    val text: String,
)
