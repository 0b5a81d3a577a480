/*
 * Decodes the games that may show as recently played, each with its game ID; subtitle is optional.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RecentlyPlayedOptionsDto(val options: List<Option>) {
    @Serializable
    data class Option(
        val gameId: String,
        val title: String,
        val subtitle: String = "",
        val image: ImageDto,
    )
}
