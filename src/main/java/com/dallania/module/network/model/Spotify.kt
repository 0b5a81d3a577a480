package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import app.article.model.ArticleBlockType

// Article block embedding Spotify content by its embed URL.
@JsonClass(generateAdapter = true)
data class Spotify(
    val embedUrl: String,
    override val id: String?,
) : ArticleComponent(ArticleBlockType.SPOTIFY)
