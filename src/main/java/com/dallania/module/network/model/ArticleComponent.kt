package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import app.article.model.randomId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each instance built without a uniqueId gets a fresh randomId().
 */
@JsonClass(generateAdapter = true)
open class ArticleComponent(
    @Json(name= "componentType") val actionType: ArticleBlockType,
    open val id: String? = null,
    val uniqueId: String = randomId()
)
