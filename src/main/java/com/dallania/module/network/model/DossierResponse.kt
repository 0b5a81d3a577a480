/*
 * Moshi-parsed dossier. All three fields are nullable and have no defaults, so absent ones become
 * null.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zenvafen.core.model.data.ArticleItem

@JsonClass(generateAdapter = true)
data class DossierResponse(
    val articleList: List<ArticleItem>?,
    val title: String?,
    val trackingEvents: List<Map<String, Any?>>?,
)
