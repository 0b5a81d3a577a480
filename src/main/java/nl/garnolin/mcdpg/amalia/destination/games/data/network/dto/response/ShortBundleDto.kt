/*
 * A bundle of games with its playlistId and tracking; an absent subtitle decodes as empty and an
 * absent containsMoreItems as false.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class ShortBundleDto(
    val playlistId: String,
    val title: String,
    val subtitle: String = "",
    val items: List<GameListItemDto>,
    val containsMoreItems: Boolean = false,
    val tracking: TrackingDto,
)
