/*
 * Holds a TTS article block with three required strings and a nullable id that callers must pass.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tts(
    val publicationId: String,
    val shareUrl: String,
    val imageUrl: String,
    override val id: String?,
): ArticleComponent(ArticleBlockType.TTS)
