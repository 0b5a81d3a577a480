package nl.garnolin.mcdpg.amalia.video.modern.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.component.VideoRenderViewGroup
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.VideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsState

/**
 * Video render view which supports a video player embedded in a compose app.
 * It renders the overall video view, but will not display any controls.
 *
 * @param videoController Controller which manages initialization, updating and lifecycle of the video player.
 * @param modifier [Modifier]
 */
@Composable
public fun VideoRenderView(videoController: VideoController, modifier: Modifier = Modifier) {
    // The caller's modifier sizes this Box, and the embedded view always fills it.
    Box(modifier = modifier) {
        // Passing onReset lets Compose reuse this view instead of discarding it, so playback is
        // paused when it is detached for reuse.
        AndroidView(
            factory = { context ->
                VideoRenderViewGroup(context).apply {
                    // Hidden means the player renders video without showing any playback controls.
                    videoController.attach(this, VideoPlayerControlsState.Hidden)
                }
            },
            modifier = Modifier.fillMaxSize(),
            onReset = { videoController.onPause() },
        )
    }
}
