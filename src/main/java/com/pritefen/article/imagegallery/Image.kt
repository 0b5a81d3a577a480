package com.pritefen.article.imagegallery

/**
 * One picture of an article's gallery: its address, and the caption and photographer's credit shown
 * under it.
 */
data class Image(
    val url: String,
    val caption: String?,
    val photographer: String?,
) {
    val credit: String? get() = photographer
}
