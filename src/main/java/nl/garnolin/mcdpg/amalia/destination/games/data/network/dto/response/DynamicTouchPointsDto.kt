/*
 * Decodes the backend's dynamic touch points, each with a position and a type, and optionally a
 * bundle of game items with its tracking slug.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class DynamicTouchPointsDto(val touchPoints: List<DynamicTouchPointDto>) {
    /** A touch point; [type] tells what it shows ("bundle"). */
    @Serializable
    data class DynamicTouchPointDto(
        val position: String,
        val type: String,
        val bundle: DynamicBundleDto? = null,
    )

    /**
     * A missing subtitle decodes as an empty string, while items and tracking are required.
     */
    @Serializable
    data class DynamicBundleDto(
        val title: String,
        val subtitle: String = "",
        val items: List<GameListItemDto>,
        val tracking: TrackingDto,
    )
}
