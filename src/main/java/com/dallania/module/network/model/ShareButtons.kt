/*
 * Article component whose action type is always SHARE_BUTTONS, carrying only an optional id.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareButtons(
  override val id: String? = null
) : ArticleComponent(actionType = ArticleBlockType.SHARE_BUTTONS)
