/*
 * Moshi model for an image: its url, scale type and optional density.
 */
package com.pellatix.temptationsdk.viewEngine.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ImageContent(
    val url: String,
    val scaleType: ScaleType,
    val density: String?
)
