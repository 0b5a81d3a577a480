/*
 * Holds the nullable fields of a video production article block, tagged with the VIDEO_PRODUCTION
 * block type.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import app.article.model.ArticleBlockType

@JsonClass(generateAdapter = true)
data class VideoProductionComponent(
    val productionId: String?,
    val playerOptions: String?,
    val type: String?,
    val html: String?,
    override val id: String?
) : ArticleComponent(ArticleBlockType.VIDEO_PRODUCTION)
