package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi fills _components from the "components" key; callers read components, which is never null.
 */
@JsonClass(generateAdapter = true)
data class InsetComponent(
    @Json(name = "components") val _components: List<ArticleComponent>?,
    override val id: String?
) : ArticleComponent(ArticleBlockType.INSET) {
    // Never null for callers; a missing list becomes empty.
    val components: List<ArticleComponent> = _components ?: emptyList()
}
