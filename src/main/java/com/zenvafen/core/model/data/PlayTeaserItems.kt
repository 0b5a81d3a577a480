package com.zenvafen.core.model.data

import androidx.annotation.Keep

/** One episode of a podcast teaser; duration is in seconds. */
@Keep
data class PlayTeaserItems(
    val title: String?,
    val imageUrl: String?,
    val targetUrl: String?,
    val duration: Int?,
)
