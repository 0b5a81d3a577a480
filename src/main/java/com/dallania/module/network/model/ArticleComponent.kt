package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import app.article.model.RandomIds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each instance built without a uniqueId gets a fresh RandomIds.randomId().
 */
@JsonClass(generateAdapter = true)
open class ArticleComponent(
    @Json(name= "componentType") val actionType: ArticleBlockType,
    open val id: String? = null,
    val uniqueId: String = RandomIds.randomId()
)
