/*
 * Snippet article block made of nullable strings, with two flags derived from subType.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import app.article.model.ArticleBlockType

@JsonClass(generateAdapter = true)
data class Snippet(
    val html: String?,
    val subType: String?,
    val url: String?,
    val mcId: String?,
    val programSlug: String?,
    val slug: String?,
    override val id: String?,
) : ArticleComponent(ArticleBlockType.SNIPPET) {
    /**
     * The match is exact and case-sensitive, and a null subType gives false.
     */
    val isPlaylist: Boolean
        get() = subType == "playlist"
    val isPodcast: Boolean
        get() = subType == "podcast"
}
