/*
 * Open model whose single required, non-null list type is read from the JSON key "type" by a
 * generated Moshi adapter.
 */
package com.dallania.module.network.model

import app.article.model.ContentListType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class SectionsRecommendationBasic(
    @Json(name = "type")
    val type: ContentListType,
)
