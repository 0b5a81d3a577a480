/*
 * A video's url, HTML and embed HTML, each nullable; @Keep keeps the class through code shrinking.
 */
package com.zenvafen.core.model.data

import androidx.annotation.Keep

@Keep
data class VideoData(
    val url: String?,
    val html: String?,
    val embedHtml: String?,
)
