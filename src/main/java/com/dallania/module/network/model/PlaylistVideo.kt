/*
 * Moshi-parsed video. live and publicationTimestampMs are non-null and have no default, so JSON
 * lacking either fails to parse.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistVideo(
    val id: String?,
    val title: String?,
    val description: String?,
    val durationMs: Float?,
    val image: PlaylistVideoImage?,
    val live: Boolean,
    val publicationTimestampMs: Float,
    val shareUrl: String?,
    val channel: PlaylistVideoChannel?,
)
