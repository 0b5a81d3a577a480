/*
 * A titled list of games with tracking; every field is required.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class GameListDto(
    val title: String,
    val items: List<GameListItemDto>,
    val tracking: TrackingDto,
)
