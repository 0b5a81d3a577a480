/*
 * Drives the video overlay by keeping one VideoOverlayState in a state flow and sending one-off
 * events, such as sharing, through a separate event flow. Creating the view model starts the
 * recommendation fetch, and its result turns the list into content or error. The view reports
 * clicks and player changes through onAction. These can switch the playing production, re-mark the
 * playing entry in the list, fill in video details, or report to the interaction tracker. Each
 * change replaces the state with a copy, so collectors always receive whole new values.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.overlay.data.model.AmaliaRecommendation
import nl.garnolin.mcdpg.amalia.video.overlay.data.repository.AmaliaVideoOverlayRepository
import nl.garnolin.mcdpg.amalia.video.overlay.ui.tracking.VideoOverlayInteractionTracker
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.model.VideoOverlayVideoDetails

internal class VideoOverlayViewModel(
    private val adProperties: MCDPGAdTrackingProperties,
    private val interactionTracker: VideoOverlayInteractionTracker,
    private val overlayRepository: AmaliaVideoOverlayRepository,
    userId: String?,
    productionId: String
) : ViewModel() {

    /**
     * The first video counts as click-to-play in native overlay mode, and the recommendations keep
     * the default loading state until the fetch ends.
     */
    private val mutableState = MutableStateFlow(
        VideoOverlayState(
            playerState = VideoOverlayState.PlayerState(
                productionId = productionId,
                trackingParameters = AmaliaVideoTrackingParameters(
                    startingMethod = AmaliaVideoStartingMethod.ClickToPlay,
                    playerPlaybackMode = AmaliaVideoPlayerPlaybackMode.NativeOverlay,
                    adProperties = adProperties
                )
            )
        )
    )
    val state: StateFlow<VideoOverlayState>
        get() = mutableState

    /**
     * With one buffered slot and drop-oldest, tryEmit never fails, but a newer event replaces an
     * uncollected one, and events sent while nothing collects are not kept.
     */
    private val mutableEventFlow = MutableSharedFlow<VideoOverlayEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow: Flow<VideoOverlayEvent>
        get() = mutableEventFlow

    /**
     * The fetch runs in viewModelScope, so clearing the view model cancels it before it can write
     * a result.
     */
    init {
        loadRecommendations(productionId, userId)
    }

    fun onAction(action: VideoOverlayAction) {
        when (action) {
            is VideoOverlayAction.RecommendationClick -> onRecommendationClick(action)
            is VideoOverlayAction.ShareClick -> onShareClick(action)
            is VideoOverlayAction.VideoCompleted -> onVideoCompleted()
            is VideoOverlayAction.VideoLoaded -> onVideoLoaded(action)
        }
    }

    private fun loadRecommendations(productionId: String, userId: String?) {
        viewModelScope.launch {
            // A failure only sets the error state, and nothing here tries the fetch again.
            when (val result = overlayRepository.getRecommendations(productionId, userId)) {
                is AmaliaResult.Failure -> onRecommendationsFailure()
                is AmaliaResult.Success -> onRecommendationsSuccess(productionId, result.value)
            }
        }
    }

    private fun onRecommendationClick(action: VideoOverlayAction.RecommendationClick) {
        updateVideoIntent(action.recommendation.productionId, AmaliaVideoStartingMethod.ClickToPlay)
        // The tracker gets a 1-based position, so the first teaser (index 0) is reported as 1.
        interactionTracker.onTeaserClicked(
            productionId = action.recommendation.productionId,
            recommendationId = action.recommendation.recommendationId,
            index = action.index + 1
        )
    }

    private fun onRecommendationsSuccess(productionId: String, recommendations: List<AmaliaRecommendation>) {
        // Marks the entry that matches the production the fetch was made for, not whatever is
        // playing when the result arrives.
        mutableState.update { state ->
            state.copy(recommendationsState = recommendations.toContentState(productionId))
        }
    }

    private fun onRecommendationsFailure() {
        mutableState.update { state ->
            state.copy(recommendationsState = VideoOverlayState.RecommendationsState.ErrorState)
        }
    }

    private fun onShareClick(action: VideoOverlayAction.ShareClick) {
        // The share event goes out before tracking, and a second share before the first is
        // collected replaces it.
        mutableEventFlow.tryEmit(VideoOverlayEvent.ShareRecommendation(action.shareInfo))
        interactionTracker.onShareClicked(action.recommendation.productionId)
    }

    private fun onVideoCompleted() {
        val productionId = state.value.playerState.productionId
        // No next video comes back when the list is not loaded, when it is empty, or when the
        // current entry is last, and in those cases playback is left alone.
        state.value.getRecommendations()
            ?.findNextVideo(productionId)
            ?.also { nextVideo ->
                updateVideoIntent(nextVideo.productionId, AmaliaVideoStartingMethod.AutoPlayNext)
            }
    }

    private fun onVideoLoaded(action: VideoOverlayAction.VideoLoaded) {
        // A playable without a production leaves both the headline and the timestamp null.
        mutableState.update { state ->
            state.copy(
                videoDetails = VideoOverlayVideoDetails(
                    headline = action.playable.production?.title,
                    publicationTimestamp = action.playable.production?.publicationTimestampMs
                )
            )
        }
    }

    private fun updateVideoIntent(
        productionId: String,
        startingMethod: AmaliaVideoStartingMethod
    ) {
        // Reads a snapshot first, so both the re-marked list and the tracking parameters come from
        // the state as it was before this update.
        val currentState = state.value
        // This is null unless content has loaded, and the elvis below then keeps the loading or
        // error state as it is.
        val recommendationsState = currentState.getRecommendations()?.toContentState(productionId)
        val trackingParameters = currentState.playerState.trackingParameters.copyNextPlay(startingMethod)

        mutableState.update { state ->
            state.copy(
                recommendationsState = recommendationsState
                    ?: state.recommendationsState,
                playerState = VideoOverlayState.PlayerState(
                    productionId = productionId,
                    trackingParameters = trackingParameters
                )
            )
        }
    }

    private fun List<AmaliaRecommendation>.toContentState(productionId: String): VideoOverlayState.RecommendationsState.ContentState {
        return VideoOverlayState.RecommendationsState.ContentState(
            recommendations = markPlaying(productionId)
        )
    }

    private fun List<AmaliaRecommendation>.markPlaying(productionId: String): List<AmaliaRecommendation> {
        return map {
            // Every entry whose production matches is flagged, so duplicates would all show as
            // playing, and all the others are cleared.
            it.copy(isPlaying = (it.productionId == productionId))
        }
    }

    // The entry after the current one; the first entry if the current one is not listed, null after the last.
    private fun List<AmaliaRecommendation>.findNextVideo(productionId: String): AmaliaRecommendation? {
        val currentIndex = indexOfFirst { it.productionId == productionId }
        return when (currentIndex) {
            // On an empty list both indexOfFirst and indices.last are -1, so this branch returns
            // null before the first-entry case is checked.
            indices.last -> null
            -1 -> firstOrNull()
            else -> get(currentIndex + 1)
        }
    }
}
