/*
 * A video's image links, kept through shrinking by @Keep; both are nullable.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep

@Keep
data class PlaylistVideoImage(
    val url: String?,
    val mediaUrl: String?,
)
