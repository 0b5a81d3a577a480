/*
 * Moshi-parsed article detail; a missing articleDetail falls back to a default ArticleDetail.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDetailResponse(
    val articleDetail: ArticleDetail = ArticleDetail(),
)
