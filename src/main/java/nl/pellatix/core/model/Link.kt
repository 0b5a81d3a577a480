/*
 * Holds a link target and whether it is templated, which defaults to false.
 */
package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(
    @Json(name = "href") val href: String,
    @Json(name = "templated") val templated: Boolean = false
)
