/*
 * A picture block of an article, holding a nullable Picture and the nullable id that
 * ArticleComponent declares.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.Picture
import com.squareup.moshi.JsonClass
import app.article.model.ArticleBlockType

@JsonClass(generateAdapter = true)
data class PictureComponent(
    val picture: Picture?,
    override val id: String?
) : ArticleComponent(ArticleBlockType.PICTURE)
