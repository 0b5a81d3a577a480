/*
 * One game in a list; an absent subtitle decodes as empty and an absent isPremium as false.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class GameListItemDto(
    val id: String,
    val title: String,
    val subtitle: String = "",
    val image: ImageDto,
    val isPremium: Boolean = false,
)
