/*
 * Moshi model wrapping the "brands" array, which must be present and not null.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandsList(
    @Json(name = "brands") val brands: List<Brand>
)
