/*
 * Drives a video overlay that plays one video beside a list of recommendations, and exposes what
 * the UI draws as a single ViewState flow. Construction calls onInit on both property providers,
 * builds the first media source from the initial id, and launches a recommendations load whose
 * result replaces Loading with Ready. Selecting a recommendation or finishing a video swaps in a
 * new source, re-marks which recommendation is playing and refreshes share info. Mute and content
 * state sit in plain fields and are read only when a source is created or a rotation is tracked.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.ContentState
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayFeature
import nl.garnolin.mcdpg.amalia.video.overlay.data.AmaliaVideoOverlayAdPropertiesProvider
import nl.garnolin.mcdpg.amalia.video.overlay.data.AmaliaVideoOverlayMediaSourceFactory
import nl.garnolin.mcdpg.amalia.video.overlay.data.AmaliaVideoOverlayTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.video.overlay.data.OverlayRecommendation
import nl.garnolin.mcdpg.amalia.video.overlay.data.OverlayRecommendationRepository
import nl.garnolin.mcdpg.amalia.video.overlay.tracking.VideoOverlayInteractionTracker
import nl.garnolin.mcdpg.amalia.video.ui.tracking.VideoUiInteractionTracking

public class AmaliaVideoOverlayViewModel(
    userId: String?,
    initialMcId: String,
    private val adPropertiesProvider: AmaliaVideoOverlayAdPropertiesProvider,
    private val featureRegistry: AmaliaModuleFeatureRegistry<AmaliaVideoOverlayFeature>,
    private val trackingPropertiesProvider: AmaliaVideoOverlayTrackingPropertiesProvider,
    private val mediaSourceFactory: AmaliaVideoOverlayMediaSourceFactory,
    private val shareInfoStateMapper: AmaliaShareInfoStateMapper,
    private val interactionTracking: VideoOverlayInteractionTracker,
    private val videoUiTracking: VideoUiInteractionTracking,
    recommendationRepository: OverlayRecommendationRepository,
    mainDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Read only when a media source is created, so toggling it does not change the source already
     * in the state.
     */
    private var isMuted: Boolean = false

    /**
     * Only passed on to rotation tracking.
     */
    private var contentState: ContentState = ContentState.Idle()

    /**
     * Only mediaSource lacks a default, so a fresh state has recommendations Loading and no share
     * info.
     */
    public data class ViewState(
        val mediaSource: MyChannelsMediaSource,
        val largeThumbnailsEnabled: Boolean = false,
        val recommendationsState: RecommendationsState = RecommendationsState.Loading,
        val currentShareInfo: ShareInfo? = null,
    )

    /**
     * A failed load also ends as Ready with an empty list, so the UI never sees a separate error
     * state.
     */
    public sealed class RecommendationsState {
        public object Loading : RecommendationsState()

        public data class Ready(val recommendations: List<OverlayRecommendation>) : RecommendationsState()
    }

    /**
     * Assigned in init once the first media source exists; viewState is a read-only view of the
     * same flow.
     */
    private val mutableViewState: MutableStateFlow<ViewState>
    public val viewState: StateFlow<ViewState>

    init {
        adPropertiesProvider.onInit()
        trackingPropertiesProvider.onInit()

        val initialMediaSource = mediaSourceFactory.createMyChannelsMediaSource(initialMcId, isMuted)
        // The first video gets the same starting method as a video the user selects.
        trackingPropertiesProvider.setPlayerStartingMethod("clicktoplay")
        mutableViewState = MutableStateFlow(
            ViewState(
                mediaSource = initialMediaSource,
                largeThumbnailsEnabled = getLargeThumbnailsEnabled(),
            ),
        )
        viewState = mutableViewState.asStateFlow()

        // Runs in viewModelScope, so the load is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch(mainDispatcher) {
            val result = recommendationRepository.getRecommendations(
                userId = userId,
                currentMediaSource = initialMediaSource,
            )

            updateViewState(result = result)
        }
    }

    public companion object {
        /**
         * The value indexOfFirst returns when no element matches.
         */
        private const val NOT_FOUND_INDEX = -1
    }

    /**
     * While still Loading this returns an empty list, so selection and next-video lookup then work
     * on no recommendations.
     */
    private fun getRecommendations(): List<OverlayRecommendation> {
        return when (val recommendationsState = viewState.value.recommendationsState) {
            is RecommendationsState.Ready -> recommendationsState.recommendations
            is RecommendationsState.Loading -> emptyList()
        }
    }

    /**
     * Sets isPlaying on every entry; for example, ids [a, b, a] with mcId a give [true, false,
     * true].
     */
    private fun markPlayingVideo(recommendations: List<OverlayRecommendation>, mcId: String): List<OverlayRecommendation> {
        return recommendations.map { recommendation ->
            recommendation.copy(isPlaying = mcId == recommendation.mcId)
        }
    }

    /**
     * Setup the overlay with specific state based on the given mcId.
     */
    private fun setNewMediaSource(mcId: String, startingMethod: String) {
        // Read before the state is replaced. If the list is still Loading, the new state becomes
        // Ready with an empty list.
        val recommendations = getRecommendations()

        val mediaSource = mediaSourceFactory.createMyChannelsMediaSource(mcId, isMuted)
        trackingPropertiesProvider.setPlayerStartingMethod(playerStartingMethod = startingMethod)

        // Share info is derived from the same list and the new id, so it follows the selected
        // video.
        mutableViewState.value = viewState.value.copy(
            mediaSource = mediaSource,
            recommendationsState = RecommendationsState.Ready(
                recommendations = markPlayingVideo(recommendations = recommendations, mcId = mcId),
            ),
            currentShareInfo = shareInfoStateMapper.getCurrentShareInfo(recommendations, mcId = mcId),
        )
    }

    private fun updateViewState(result: AmaliaResult<List<OverlayRecommendation>>) {
        when (result) {
            is AmaliaResult.Success -> {
                // Marks against the source in the state when the result arrives, not the one
                // captured when the load started.
                val mcId = viewState.value.mediaSource.mcId

                mutableViewState.value = viewState.value.copy(
                    largeThumbnailsEnabled = getLargeThumbnailsEnabled(),
                    recommendationsState = RecommendationsState.Ready(
                        recommendations = markPlayingVideo(recommendations = result.value, mcId = mcId),
                    ),
                    currentShareInfo = shareInfoStateMapper.getCurrentShareInfo(result.value, mcId),
                )
            }

            is AmaliaResult.Failure -> {
                // Only the list is set to empty. The media source, thumbnail flag and share info
                // keep their current values.
                mutableViewState.value = viewState.value.copy(
                    recommendationsState = RecommendationsState.Ready(recommendations = emptyList()),
                )
            }
        }
    }

    private fun getLargeThumbnailsEnabled(): Boolean {
        // True only when the registry contains the LargeThumbnails feature.
        return AmaliaVideoOverlayFeature.LargeThumbnails in featureRegistry
    }

    public fun onBindSource(playerKey: String) {
        // The same player key goes to the tracking provider first, then to the ad provider.
        trackingPropertiesProvider.onSourceBound(playerKey = playerKey)
        adPropertiesProvider.onSourceBound(playerKey = playerKey)
    }

    override fun onCleared() {
        adPropertiesProvider.onCleared()
        trackingPropertiesProvider.onCleared()
    }

    public fun onContentStateChanged(contentState: ContentState) {
        this.contentState = contentState
    }

    public fun onMute(isMuted: Boolean) {
        this.isMuted = isMuted
    }

    /**
     * The source is swapped before the click is tracked.
     */
    public fun onRecommendationSelected(recommendation: OverlayRecommendation) {
        setNewMediaSource(recommendation.mcId, "clicktoplay")
        interactionTracking.onTeaserClicked(
            contentId = recommendation.mcId,
            index = recommendation.index + 1,
            recoResponseId = recommendation.recoResponseId,
        )
    }

    public fun onScreenRotation() {
        videoUiTracking.onRotateToFullscreenFromOverlay(contentState)
    }

    public fun onShareClicked() {
        // Reports the id of whichever source is in the state at click time.
        interactionTracking.onVideoOverlayShareClicked(contentId = viewState.value.mediaSource.mcId)
    }

    public fun onVideoCompleted(mediaSource: VideoAmaliaMediaSource) {
        // Only MyChannels sources carry an mcId here, so any other completed source is ignored.
        val mcId = (mediaSource as? MyChannelsMediaSource)?.mcId ?: return

        // If no next video is found, the state is left unchanged.
        val nextVideoMcId = findNextVideoToPlay(recommendations = getRecommendations(), currentMcId = mcId) ?: return

        setNewMediaSource(nextVideoMcId, "autoplaynext")
    }

    /**
     * Returns the video after the current one, the first one when the current video is not in the list,
     * or null when the current video is the last one.
     */
    private fun findNextVideoToPlay(recommendations: List<OverlayRecommendation>, currentMcId: String): String? {
        // With list [a, b, c]: current b gives index 1 and returns c; current c equals lastIndex 2
        // and returns null; an unknown id gives -1 and returns a. An empty list gives -1, and
        // firstOrNull returns null.
        val currentVideoIndex = recommendations.indexOfFirst { it.mcId == currentMcId }

        return when (currentVideoIndex) {
            NOT_FOUND_INDEX -> recommendations.firstOrNull()?.mcId
            recommendations.lastIndex -> null
            else -> recommendations[currentVideoIndex + 1].mcId
        }
    }

    public fun onVideoFirstFrameDisplayed() {
        // Only the ad provider is told about the first frame.
        adPropertiesProvider.onVideoFirstFrameDisplayed()
    }
}
