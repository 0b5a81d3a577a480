package nl.garnolin.mcdpg.amalia.video.modern.ui.render

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable

/** State for the video render frame. */
sealed interface VideoRenderFrameState {
    /** Represents the idle state of the video render frame. */
    data object IdleState : VideoRenderFrameState

    /**
     * Represents the state when content can be displayed.
     * @param playable The playable content.
     */
    data class ContentState(
        val playable: AmaliaVideoPlayable
    ) : VideoRenderFrameState
}
