package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPointPosition
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoints
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.DynamicTouchPointsDto

/**
 * Converting the [DynamicTouchPointsDto] within [DynamicTouchPoints], keyed by position; of two
 * touch points at one position the last one counts.
 */
internal class DynamicTouchPointsConverter(private val dynamicTouchPointConverter: DynamicTouchPointConverter) {
    fun from(dto: DynamicTouchPointsDto) = DynamicTouchPoints(
        touchPoints = dto.touchPoints.associate { DynamicTouchPointPosition(it.position) to dynamicTouchPointConverter.from(it) },
    )
}
