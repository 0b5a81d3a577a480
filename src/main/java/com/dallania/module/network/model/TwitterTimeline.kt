/*
 * Holds a TWITTER_TIMELINE article block: five optional fields default to null, and id has no
 * default, so it must be passed.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwitterTimeline(
    val screenName: String? = null,
    val searchQuery: String? = null,
    val collectionId: Long? = null,
    val slug: Long? = null,
    val owner: String? = null,
    override val id: String?,
): ArticleComponent(ArticleBlockType.TWITTER_TIMELINE)
