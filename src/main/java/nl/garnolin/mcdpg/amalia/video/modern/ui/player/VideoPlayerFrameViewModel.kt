/*
 * Drives a video player frame: on creation it resolves the given intent into a playable and
 * publishes loading, idle, playing, completed or error states through a state flow, plus one-shot
 * events through a shared flow. UI actions enter through onAction, and the player reports back
 * through onPlayerState. Those reports turn playback changes into frame states, start a single
 * recommendations fetch near the end of the video, and emit config-change events. Recommendations
 * and the last player state are kept in mutable fields, so a later completion or update can use
 * what earlier calls stored.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.model.Recommendations
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.common.exception.toHumanReadable
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.isDoneIn
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.video.ext.isPlaying
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.util.kotlin.result.valueOrNull
import nl.garnolin.mcdpg.amalia.video.modern.data.auth.AmaliaVideoAuthGate
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntentResolver
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntentResult
import nl.garnolin.mcdpg.amalia.video.modern.data.repository.AmaliaVideoRepository
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.VideoEvent

internal class VideoPlayerFrameViewModel(
    private val authGate: AmaliaVideoAuthGate,
    private val config: AmaliaVideoPlayerFrameConfig,
    private val deviceIdProvider: AmaliaDeviceIdProvider,
    private val intent: AmaliaVideoIntent,
    private val intentResolver: AmaliaVideoIntentResolver,
    private val videoRepository: AmaliaVideoRepository,
    private val stringProvider: StringProvider
) : ViewModel() {

    companion object {
        // Remaining playback time at which recommendations start loading
        private val videoEndingThreshold = 20.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    }
    private val mutableState = MutableStateFlow<VideoPlayerFrameState>(VideoPlayerFrameState.LoadingState)
    /**
     * With no replay, late collectors miss past events; the one-slot buffer with DROP_OLDEST means
     * tryEmit never suspends, and a pending event gives way to a newer one.
     */
    private val mutableEvents = MutableSharedFlow<VideoEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Only written in onPlayerState, and only while the player reports playing.
     */
    private var currentPlayable: AmaliaVideoPlayable? = null
    /**
     * Null before the first player update, so that first update emits ConfigChanged unless its
     * configState is null.
     */
    private var currentPlayerState: AmaliaVideoPlayerState? = null
    /**
     * Stays null until a fetch succeeds; if the video completes before the fetch returns, the
     * completed state carries null.
     */
    private var recommendations: Recommendations? = null
    private var recommendationsLoaded = false

    val events: Flow<VideoEvent> = mutableEvents
    val state: StateFlow<VideoPlayerFrameState> = mutableState

    init {
        loadVideo()
    }

    private fun loadRecommendations(playable: AmaliaVideoPlayable) {
        // Progress updates arrive repeatedly, so this flag limits the fetch to one per view model;
        // it is set even when the fetch later fails, so there is no second attempt.
        if (!config.recommendationsEnabled || recommendationsLoaded) return

        viewModelScope.launch {
            recommendationsLoaded = true
            val result = videoRepository.getRecommendations(playable.mediaId)
            recommendations = result.valueOrNull()
        }
    }

    private fun loadVideo() {
        viewModelScope.launch {
            // Success continues to onVideoLoaded, and Failure goes straight to an error state.
            when (val result = intentResolver.resolve(intent)) {
                is AmaliaVideoIntentResult.Success -> onVideoLoaded(result.playable)
                is AmaliaVideoIntentResult.Failure -> mutableState.value = result.error.toErrorState()
            }
        }
    }

    private fun onPlay(action: VideoPlayerFrameAction.Play) {
        viewModelScope.launch {
            // When canPlay returns false the state is left unchanged.
            if (authGate.canPlay(action.playable)) {
                mutableState.value = VideoPlayerFrameState.ContentState.PlayingState(action.playable)
            }
        }
    }

    private fun onPlayerError(exception: AmaliaException) {
        mutableState.value = exception.toErrorState()
    }

    private fun onPlayerReleased(playable: AmaliaVideoPlayable) {
        mutableState.value = VideoPlayerFrameState.ContentState.IdleState(playable)
    }

    private fun onReplay(action: VideoPlayerFrameAction.Replay) {
        // Unlike Play, this path does not consult the auth gate.
        mutableState.value = VideoPlayerFrameState.ContentState.PlayingState(action.playable)
    }

    private fun onRetry() {
        // The state resets to loading before the intent is resolved again from the start.
        mutableState.value = VideoPlayerFrameState.LoadingState
        loadVideo()
    }

    private fun onVideoCompleted(playable: AmaliaVideoPlayable) {
        mutableState.value = VideoPlayerFrameState.ContentState.CompletedState(playable, recommendations)
        mutableEvents.tryEmit(VideoEvent.VideoCompleted)
    }

    private fun onVideoLoaded(playable: AmaliaVideoPlayable) {
        viewModelScope.launch {
            // autoPlay is compared with true, so null counts as no autoplay, and canAutoPlay is
            // only asked when autoplay is requested.
            if (playable.playbackOptions.autoPlay == true && authGate.canAutoPlay(playable)) {
                mutableState.value = VideoPlayerFrameState.ContentState.PlayingState(playable)
            } else {
                mutableState.value = VideoPlayerFrameState.ContentState.IdleState(playable)
            }
        }
        // Emitted outside the launched block, so it can come before the idle or playing state is
        // set when canAutoPlay suspends.
        mutableEvents.tryEmit(VideoEvent.VideoLoaded(playable))
    }

    private fun onVideoProgress(playable: AmaliaVideoPlayable, progress: AmaliaProgress.Finite) {
        if (progress.isDoneIn(videoEndingThreshold)) {
            loadRecommendations(playable)
        }
    }

    /**
     * Joins the readable message with the code in brackets, for example "Playback failed" and code
     * 42 give "Playback failed (42)", and attaches the device id.
     */
    private fun AmaliaException.toErrorState(): VideoPlayerFrameState.ErrorState {
        val humanReadableErrorMessage = toHumanReadable(stringProvider)
        val errorCodeMessage = "($errorCode)"
        val errorMessage = listOf(
            humanReadableErrorMessage.message,
            errorCodeMessage
        ).joinToString(" ")
        return VideoPlayerFrameState.ErrorState(errorMessage, deviceIdProvider.deviceId)
    }

    fun onAction(action: VideoPlayerFrameAction) {
        when (action) {
            is VideoPlayerFrameAction.Play -> onPlay(action)
            is VideoPlayerFrameAction.Replay -> onReplay(action)
            is VideoPlayerFrameAction.Retry -> onRetry()
        }
    }

    /**
     * Steps run in order: map the playback state, check progress, compare config, then store the
     * new state last so the comparison still sees the previous one.
     */
    fun onPlayerState(playerState: AmaliaVideoPlayerState) {
        val playable = playerState.playable

        when (val playbackState = playerState.playbackState) {
            is AmaliaVideoPlayerPlaybackState.Inactive.Released -> onPlayerReleased(playable)
            is AmaliaVideoPlayerPlaybackState.Content.Completed -> onVideoCompleted(playable)
            is AmaliaVideoPlayerPlaybackState.Content.Error -> onPlayerError(playbackState.exception)
            else -> {
                // nothing to do
            }
        }

        // Only finite progress can trigger recommendations; any other progress is ignored.
        when (val progress = playerState.getProgressOrNull()) {
            is AmaliaProgress.Finite -> onVideoProgress(playable, progress)
            else -> Unit
        }

        // Fires only when configState differs from the previous update, so repeated identical
        // updates emit nothing.
        if (currentPlayerState?.configState != playerState.configState) {
            mutableEvents.tryEmit(VideoEvent.ConfigChanged(playerState.configState))
        }

        if (playerState.isPlaying && currentPlayable != playable) {
            currentPlayable = playable
        }

        currentPlayerState = playerState
    }
}
