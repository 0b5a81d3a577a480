/*
 * Maps a bundle page's response to its domain form. Each game goes through GameListItemConverter,
 * and only the slug of the tracking data is kept.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundleDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GameListDto

/**
 * Converting a bundle's page, a [GameListDto], within [GameBundleDetails].
 */
internal class GameBundleConverter(private val gameListItemConverter: GameListItemConverter) {
    /**
     * Items keep the response order, and the list is made immutable.
     */
    fun from(dto: GameListDto) = GameBundleDetails(
        title = dto.title,
        items = dto.items.map { gameListItemConverter.from(it) }.toImmutableList(),
        trackingVariables = GameBundleDetails.TrackingVariables(slug = dto.tracking.slug),
    )
}
