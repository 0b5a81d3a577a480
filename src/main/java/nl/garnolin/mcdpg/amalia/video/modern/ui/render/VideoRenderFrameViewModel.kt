/*
 * Resolves the AmaliaVideoIntent once, when the view model is created, and on success publishes a
 * ContentState and a VideoLoaded event; any other result leaves the state at IdleState. The UI
 * reports each player state through onPlayerState, which raises VideoCompleted and ConfigChanged
 * events on the one-shot events stream.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.render

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntentResolver
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntentResult
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.VideoEvent

internal class VideoRenderFrameViewModel(
    private val intent: AmaliaVideoIntent,
    private val intentResolver: AmaliaVideoIntentResolver,
) : ViewModel() {

    private val mutableState: MutableStateFlow<VideoRenderFrameState> =
        MutableStateFlow(VideoRenderFrameState.IdleState)

    /**
     * With replay 0, events go only to current collectors and are never replayed. The one extra
     * slot with DROP_OLDEST means tryEmit never suspends or fails, but of two events emitted
     * before a collector takes one, the older is lost.
     */
    private val mutableEvents: MutableSharedFlow<VideoEvent> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Holds the last state passed to onPlayerState. It is null until the first call, so the first
     * call emits ConfigChanged unless its configState is null.
     */
    private var currentPlayerState: AmaliaVideoPlayerState? = null

    public val events: Flow<VideoEvent> = mutableEvents

    public val state: StateFlow<VideoRenderFrameState> = mutableState

    init {
        loadVideo()
    }

    public fun onPlayerState(playerState: AmaliaVideoPlayerState) {
        // This is checked on every call, so each Completed state reported emits another
        // VideoCompleted.
        if (playerState.playbackState is AmaliaVideoPlayerPlaybackState.Content.Completed) {
            onVideoCompleted()
        }
        val previousConfig = currentPlayerState?.configState
        if (previousConfig != playerState.configState) {
            mutableEvents.tryEmit(VideoEvent.ConfigChanged(playerState.configState))
        }
        // Saved only after the comparison, so the next call compares against this state.
        currentPlayerState = playerState
    }

    private fun loadVideo() {
        viewModelScope.launch {
            // The launched job is cancelled along with viewModelScope, so a resolve still running
            // when the view model is cleared publishes nothing.
            val result = intentResolver.resolve(intent)
            if (result is AmaliaVideoIntentResult.Success) {
                onVideoLoaded(result.playable)
            }
        }
    }

    private fun onVideoLoaded(playable: AmaliaVideoPlayable) {
        mutableState.value = VideoRenderFrameState.ContentState(playable)
        mutableEvents.tryEmit(VideoEvent.VideoLoaded(playable))
    }

    private fun onVideoCompleted() {
        mutableEvents.tryEmit(VideoEvent.VideoCompleted)
    }
}
