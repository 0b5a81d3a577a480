package com.dallania.module.network.model

import com.zenvafen.core.model.data.ShopListButton
import com.zenvafen.core.model.data.ShopListItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout

/**
 * Teaser carrying a list of shop items and an optional button.
 */
@JsonClass(generateAdapter = true)
data class ShopListTeaser(
    val title: String?,
    val button: ShopListButton? = null,
    @Json(name = "items") val _items: List<ShopListItem>? = emptyList(),
) : TeaserBlock(TeaserLayout.SHOP) {
    // Non-null view of the raw items.
    val items: List<ShopListItem> = _items ?: emptyList()
}
