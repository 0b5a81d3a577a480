/*
 * A team in a game: its names, logo and goals, and whether it scored last or won the tiebreak;
 * every field is nullable.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Team(
    val name: String?,
    val fullName: String?,
    val logo: String?,
    val lastScored: Boolean?,
    val victoriousInTiebreak: Boolean?,
    val goals: List<Goal>?,
)
