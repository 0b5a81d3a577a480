/*
 * Holds one teaser item parsed from JSON, with an optional Brand whose text replaces the raw brand
 * string where a display name is needed.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Teaser(
    @Json(name = "brand")
    val brand: String,
    @Json(name = "shortId")
    val shortId: String,
    @Json(name = "hl1")
    val hl1: String,
    @Json(name = "image")
    val image: ImageStyle,
    @Json(name = "context")
    val context: String,
    val brandInfo: Brand? = null
) {
    /**
     * Falls back to brand whenever brandInfo?.text yields null.
     */
    internal val brandName: String get() = brandInfo?.text ?: brand
}
