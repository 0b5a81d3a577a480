/*
 * Moshi-parsed game. The @Json names map snake_case keys such as thumbnail_img onto camelCase
 * properties, and every field defaults to null.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Game(
    val subtitle: String? = null,
    @Json(name = "thumbnail_img") val thumbnailImg: ThumbnailImg? = null,
    @Json(name = "poster_img") val posterImg: PosterImg? = null,
    val title: String? = null,
    val type: String? = null,
    val genre: Genre? = null,
    val id: Int? = null,
    val description: String? = null,
    @Json(name = "social_data") val socialData: SocialData? = null,
)
