/*
 * Gson wrapper mapping the JSON "articleDetail" object onto ArticleDetail.
 */
package com.pritefen.view

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ArticleDetailResponse(
    @SerializedName("articleDetail")
    val articleDetail: ArticleDetail
)
