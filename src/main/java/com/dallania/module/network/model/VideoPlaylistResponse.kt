/*
 * Moshi JSON model of a playlist response; videos stays null when the key is missing.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoPlaylistResponse(
    val videos: List<PlaylistVideo>? = null,
)
