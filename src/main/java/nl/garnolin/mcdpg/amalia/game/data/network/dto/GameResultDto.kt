package nl.garnolin.mcdpg.amalia.game.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Shape of a single-game response: a top-level object whose "game" maps to a GameDto.
 */
@Serializable
internal data class GameResultDto(
    val game: GameDto
)
