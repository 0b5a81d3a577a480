/*
 * Holds a live-teaser block read from JSON, keeping the raw nullable teaser list alongside a copy
 * with every null removed.
 */
package com.dallania.module.network.model

import app.article.model.TeaserLayout
import com.zenvafen.core.model.data.GameTeaserItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EvnoTix(
    @Json(name = "teasers")
    _teasers: List<GameTeaserItem?>?
) : TeaserBlock(TeaserLayout.LIVE_TEASER) {
    val teasers: List<GameTeaserItem?>? = _teasers
    /**
     * A null list or null entries reduce here to an empty or shorter list, so this property is
     * never null.
     */
    val nonNullTeasers : List<GameTeaserItem> = _teasers?.filterNotNull() ?: emptyList()
}
