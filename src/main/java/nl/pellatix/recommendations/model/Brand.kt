/*
 * Moshi model for a brand with a required id, text and nested image, whose src is also required.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Brand(
    @Json(name = "id") val id: String,
    @Json(name = "text") val text: String,
    @Json(name = "image") val image: ImageStyle
) {

    @JsonClass(generateAdapter = true)
    data class ImageStyle(
        @Json(name = "src") val src: String
    )
}
