/*
 * A goal: the player, whether it was an own goal, and its minutes as strings; every field is
 * nullable for Moshi.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Goal(
    val playerName: String?,
    val ownGoal: Boolean?,
    val minutes: List<String>?,
)
