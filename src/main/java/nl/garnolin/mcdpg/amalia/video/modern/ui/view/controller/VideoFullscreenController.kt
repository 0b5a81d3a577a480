package nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller

import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsState

/**
 * Can be used to trigger or track the fullscreen state of a video player.
 */
public interface VideoFullscreenController {

    /**
     * Whether the player is in fullscreen mode.
     */
    public val isFullscreen: Boolean

    /**
     * Toggle fullscreen.
     * @param controlsState Last known state of the controls.
     */
    public fun toggle(controlsState: VideoPlayerControlsState)
}
