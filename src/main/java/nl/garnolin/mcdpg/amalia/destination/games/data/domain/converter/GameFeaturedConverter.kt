/*
 * Builds a GameFeatured from the featured response by handing each entry to the shared
 * GameListConverter, so the rules for mapping a list live in one place.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameFeatured
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GameFeaturedDto

/**
 * Converting the [GameFeaturedDto] within [GameFeatured].
 */
internal class GameFeaturedConverter(
    private val gameListConverter: GameListConverter
) {

    /**
     * Keeps the response order, and an empty featured list gives a GameFeatured with no items.
     */
    fun from(dto: GameFeaturedDto) = GameFeatured(
        items = dto.featured.map { gameListConverter.from(it) }.toImmutableList()
    )
}
