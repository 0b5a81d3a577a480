package nl.garnolin.mcdpg.amalia.game.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A player's progress in a game, posted to the game events endpoint.
 */
@Serializable
data class GameEventDto(
    @SerialName("game_id") val gameId: String,
    val status: String,
)
