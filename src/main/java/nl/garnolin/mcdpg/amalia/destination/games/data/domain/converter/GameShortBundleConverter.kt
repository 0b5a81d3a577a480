/*
 * Maps one short bundle response to a GameBundle: playlistId becomes the id and subtitle becomes
 * the description. Items go through GameListItemConverter, and the more-items flag and tracking
 * slug are copied as they are.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.ShortBundleDto

/**
 * Converting the [ShortBundleDto] within [GameBundle].
 */
internal class GameShortBundleConverter(private val gameListItemConverter: GameListItemConverter) {

    /**
     * GameShortBundlesConverter calls this once for each bundle in a response.
     */
    fun from(dto: ShortBundleDto) = GameBundle(
        id = dto.playlistId,
        title = dto.title,
        description = dto.subtitle,
        items = dto.items.map { gameListItemConverter.from(it) }.toImmutableList(),
        containsMoreItems = dto.containsMoreItems,
        trackingVariables = GameBundle.TrackingVariables(
            slug = dto.tracking.slug
        )
    )
}
