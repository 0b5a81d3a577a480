/*
 * Turns the video API's recommendations for a production into the overlay's AmaliaRecommendation
 * list. Failures are passed through unchanged.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.data.repository

import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.modern.data.api.VideoApi
import nl.garnolin.mcdpg.amalia.video.overlay.data.model.AmaliaRecommendation

/**
 * The overlay's recommendations: the videos the video API recommends after a production, for the
 * reader, as overlay items.
 */
internal class AmaliaVideoOverlayRepository(private val videoApi: VideoApi) {

    /**
     * A null videos list gives an empty Success, not a Failure, and the API's order is kept. Each
     * item takes its recommendationId from the "recommendationId" key of its tracking properties.
     * That value is null when tracking, properties or the key is missing. isPlaying stays at its
     * default, false.
     */
    suspend fun getRecommendations(productionId: String, userId: String?): AmaliaResult<List<AmaliaRecommendation>> =
        when (val result = videoApi.getRecommendations(productionId, userId)) {
            is AmaliaResult.Failure -> result
            is AmaliaResult.Success -> AmaliaResult.Success(
                result.value.videos.orEmpty().map { video ->
                    AmaliaRecommendation(
                        productionId = video.id,
                        recommendationId = video.tracking?.properties?.get("recommendationId"),
                        title = video.title,
                        image = video.image,
                        duration = video.durationMs,
                    )
                }
            )
        }
}
