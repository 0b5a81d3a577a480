/*
 * Article title block with nullable text and id, its block type fixed to TITLE.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import app.article.model.ArticleBlockType

@JsonClass(generateAdapter = true)
data class Title(
  val text: String?,
  override val id: String?,
) : ArticleComponent(ArticleBlockType.TITLE)
