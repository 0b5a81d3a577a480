/*
 * Poster image base address, read from the JSON key base_url.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PosterImg(
    @Json(name = "base_url") val baseUrl: String? = null,
)
