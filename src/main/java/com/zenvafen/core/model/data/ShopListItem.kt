package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShopListItem(
    val title: String?,
    val price: String?,
    val oldPrice: String?,
    val detailUrl: String?,
    val picture: Picture?,
)
