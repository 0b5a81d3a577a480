/*
 * Article block carrying author, publishing and last-update details, tagged with the PUBLISH_INFO
 * block type.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublishInfo(
    val author: String?,
    val publishingDate: String?,
    val lastUpdateText: String?,
    val lastUpdateDate: String?,
    override val id: String?,
) : ArticleComponent(
    actionType = ArticleBlockType.PUBLISH_INFO,
)
