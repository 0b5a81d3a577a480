/*
 * Internal states of the player frame: loading, an error with a message and a reference, or
 * content tied to a playable that is idle, playing or completed. Only the completed state holds
 * recommendations, and they may be null.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player

import nl.garnolin.mcdpg.amalia.model.Recommendations
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable

internal sealed interface VideoPlayerFrameState {
    /**
     * Because playable is open, each data subclass overrides it in its constructor, so equals and
     * copy include it.
     */
    sealed class ContentState(open val playable: AmaliaVideoPlayable) : VideoPlayerFrameState {
        data class IdleState(override val playable: AmaliaVideoPlayable) : ContentState(playable)
        data class PlayingState(override val playable: AmaliaVideoPlayable) : ContentState(playable)
        data class CompletedState(override val playable: AmaliaVideoPlayable, val recommendations: Recommendations?) : ContentState(playable)
    }
    data object LoadingState : VideoPlayerFrameState
    data class ErrorState(val message: String, val reference: String) : VideoPlayerFrameState
}
