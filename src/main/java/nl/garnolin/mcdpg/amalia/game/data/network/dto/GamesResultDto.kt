/*
 * Serializable wrapper for a response body holding a list of games.
 */
package nl.garnolin.mcdpg.amalia.game.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class GamesResultDto(
    val games: List<GameDto>
)
