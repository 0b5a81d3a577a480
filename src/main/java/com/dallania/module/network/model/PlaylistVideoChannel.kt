/*
 * A video's channel; @Keep keeps its names through code shrinking.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep

@Keep
data class PlaylistVideoChannel(
    val id: String?,
    val name: String?,
)
