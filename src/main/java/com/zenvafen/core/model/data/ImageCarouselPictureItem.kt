/*
 * One picture of an image carousel, with its url; trackingEvents defaults to null when the key is
 * missing.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageCarouselPictureItem(
    val url: String?,
    val picture: Picture?,
    val trackingEvents: List<TrackingEvents>? = null,
)
