/*
 * Picks the toggle direction from the hosting context. Inside VideoFullscreenActivity a toggle
 * calls onExit, and anywhere else it calls onEnter, each with the controls state unchanged.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller

import android.content.Context
import nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen.VideoFullscreenActivity
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsState

class VideoFullscreenControllerImpl(
    private val onEnter: (VideoPlayerControlsState) -> Unit,
    private val onExit: (VideoPlayerControlsState) -> Unit,
    context: Context,
) : VideoFullscreenController {

    /**
     * Computed once from the context passed in; toggle never updates it.
     */
    override val isFullscreen = context is VideoFullscreenActivity

    override fun toggle(controlsState: VideoPlayerControlsState) {
        when {
            isFullscreen -> onExit(controlsState)
            !isFullscreen -> onEnter(controlsState)
        }
    }
}
