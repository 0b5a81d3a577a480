/*
 * Maps a bundle DTO to its domain form: the title and subtitle are copied, each item passes
 * through the list item converter in order into an immutable list, and only the tracking slug is
 * carried over.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoint
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.DynamicTouchPointsDto

/**
 * Converting the [DynamicTouchPointsDto.DynamicBundleDto] within [DynamicTouchPoint.DynamicBundle].
 */
internal class DynamicBundleConverter(private val gameListItemConverter: GameListItemConverter) {
    fun from(dto: DynamicTouchPointsDto.DynamicBundleDto) = DynamicTouchPoint.DynamicBundle(
        title = dto.title,
        subtitle = dto.subtitle,
        items = dto.items.map { gameListItemConverter.from(it) }.toImmutableList(),
        tracking = DynamicTouchPoint.Tracking(slug = dto.tracking.slug),
    )
}
