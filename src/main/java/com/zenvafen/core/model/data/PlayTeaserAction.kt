/*
 * A play teaser's action: its text and url, both nullable, kept through code shrinking.
 */
package com.zenvafen.core.model.data

import androidx.annotation.Keep

@Keep
data class PlayTeaserAction(
    val text: String?,
    val url: String?,
)
