/*
 * Intro article block with optional text and id, typed ArticleBlockType.INTRO.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Intro(val text: String?, override val id: String?) : ArticleComponent(ArticleBlockType.INTRO)
