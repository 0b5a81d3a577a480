/*
 * Live blog article block (ArticleBlockType.LIVE_BLOG) whose fields all accept null; only id has a
 * default, null, so it may be left out when constructing.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelriTia(
    override val id: String? = null,
    val type: String?,
    val status: String?,
    val moments: List<Moment>?,
    val partialResult: Boolean?,
    val selfUrl: String?,
    val loadMoreUrl: String?,
    val highlightsUrl: String?,
    val updatesUrl: String?,
    val highlightsScripts: List<String>?,
    val lineupScripts: List<String>?
) : ArticleComponent(ArticleBlockType.LIVE_BLOG)
