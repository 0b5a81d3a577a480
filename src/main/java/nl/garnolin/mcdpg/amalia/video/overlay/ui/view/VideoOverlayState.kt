/*
 * Holds everything the video overlay screen draws: which production plays and with what tracking
 * parameters, where the recommendation list stands, and the details of the loaded video.
 * Recommendations go from loading to either content or error, and only the content case carries a
 * list.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.view

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.video.overlay.data.model.AmaliaRecommendation
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.model.VideoOverlayVideoDetails

data class VideoOverlayState(
    val playerState: PlayerState,
    val recommendationsState: RecommendationsState = RecommendationsState.LoadingState,
    val videoDetails: VideoOverlayVideoDetails? = null
) {
    /**
     * The loaded recommendations; null while they load or after they failed.
     */
    fun getRecommendations(): List<AmaliaRecommendation>? =
        (recommendationsState as? RecommendationsState.ContentState)?.recommendations

    sealed interface RecommendationsState {
        data object LoadingState : RecommendationsState
        data class ContentState(val recommendations: List<AmaliaRecommendation>) : RecommendationsState
        data object ErrorState : RecommendationsState
    }

    /**
     * Each time the view model switches videos it builds a whole new PlayerState, so the
     * production and its tracking parameters always change together.
     */
    data class PlayerState(
        val productionId: String,
        val trackingParameters: AmaliaVideoTrackingParameters
    )
}
