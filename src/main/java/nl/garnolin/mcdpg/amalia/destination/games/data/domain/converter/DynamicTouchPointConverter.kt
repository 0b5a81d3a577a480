/*
 * Decides what one news-feed touch point shows: a real bundle goes to DynamicBundleConverter, and
 * anything else falls back to Empty.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoint
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.DynamicTouchPointsDto

/**
 * Converting the [DynamicTouchPointsDto.DynamicTouchPointDto] within [DynamicTouchPoint]: a bundle
 * when it is one and holds games, else [DynamicTouchPoint.Empty].
 */
internal class DynamicTouchPointConverter(private val dynamicBundleConverter: DynamicBundleConverter) {
    fun from(dto: DynamicTouchPointsDto.DynamicTouchPointDto): DynamicTouchPoint {
        // Kept in a local so that the null check below smart-casts it for the bundle converter.
        val bundle = dto.bundle
        return when {
            // The type match is case-sensitive. A type of "bundle" with no items still yields
            // Empty.
            dto.type == TYPE_BUNDLE && bundle != null && bundle.items.isNotEmpty() -> dynamicBundleConverter.from(bundle)
            else -> DynamicTouchPoint.Empty
        }
    }

    private companion object {
        const val TYPE_BUNDLE = "bundle"
    }
}
