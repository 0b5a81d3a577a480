/*
 * A game teaser: both teams, the score and timestamp as text, whether the game is ongoing, and the
 * tiebreaker; any field may be null in the JSON.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameTeaserItem(
    val id: String?,
    val detailUrl: String?,
    val timestamp: String?,
    val score: String?,
    val home: Team?,
    val visitor: Team?,
    val ongoing: Boolean?,
    val tiebreaker: String?,
)
