/*
 * Declares an ArticleComponent of type NOTIFICATION_SUGGESTION; no parameter has a default, so all
 * five must be passed, though each may be null.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSuggestion(
    val title: String?,
    val subtitle: String?,
    val tags: List<String>?,
    val followables: List<TagPushTag>?,
    override val id: String?,
) : ArticleComponent(
    ArticleBlockType.NOTIFICATION_SUGGESTION,
)
