package nl.garnolin.mcdpg.amalia.video.overlay.data.model

import nl.garnolin.mcdpg.amalia.model.Image

/**
 * One video that the overlay recommends: [recommendationId] names the recommendation for
 * tracking, [duration] is in milliseconds, and [isPlaying] marks the one the player shows.
 */
public data class AmaliaRecommendation(
    val productionId: String,
    val recommendationId: String?,
    val title: String,
    val image: Image?,
    val duration: Long,
    val isPlaying: Boolean = false,
)
