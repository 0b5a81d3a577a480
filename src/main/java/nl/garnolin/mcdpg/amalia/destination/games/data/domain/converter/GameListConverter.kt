/*
 * Maps one game list response to the domain GameList: it copies the title and tracking slug and
 * passes each item to GameListItemConverter. GameFeaturedConverter and GamePlaylistsConverter call
 * this once per list.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GameListDto

/**
 * Converting the [GameListDto] within [GameList].
 */
internal class GameListConverter(private val gameListItemConverter: GameListItemConverter) {

    /**
     * Items keep the response order and are frozen with toImmutableList.
     */
    fun from(dto: GameListDto) = GameList(
        title = dto.title,
        items = dto.items.map { gameListItemConverter.from(it) }.toImmutableList(),
        trackingVariables = GameList.TrackingVariables(
            slug = dto.tracking.slug
        )
    )
}
