/*
 * Holds a search result with articles, regions and tracking data, bound by Gson to the JSON keys
 * results, regions and trackingInfo, and kept intact by code shrinkers.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenvafen.core.model.data.ArticleItem

@Keep
data class SearchResponse(
    @SerializedName("results") val articleList: List<ArticleItem>?,
    @SerializedName("regions") val regions: List<Region>?,
    @SerializedName("trackingInfo") val trackingInfo: HashMap<String, Any?>?,
)
