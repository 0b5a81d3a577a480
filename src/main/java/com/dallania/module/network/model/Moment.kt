/*
 * Represents one live-blog entry as an ArticleComponent of type LIVE_BLOG, whose liveComponents
 * can nest further ArticleComponents. Only id has a default; every other parameter must be passed,
 * though each may be null.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Moment(
    override val id: String? = null,
    val dateTime: String?,
    val dateTimeFormatted: String?,
    val gameTime: String?,
    val hidden: Boolean?,
    val highlight: Boolean?,
    val liveComponents: List<ArticleComponent>?,
    val title: String?,
    val type: String?,
    val summary: String?,
) : ArticleComponent(
    ArticleBlockType.LIVE_BLOG,
)
