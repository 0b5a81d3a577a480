/*
 * Holds two required strings read from the JSON keys "text" and "href".
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceSearch(
        @Json(name= "text")
        val text: String,
        @Json(name= "href")
        val href: String
)
