/*
 * Shows a resolved playable by building a video controller for the ContentState's playable. The
 * same controller is passed to VideoDestroyEffect and to VideoRenderView, and player states are
 * passed to the caller through onPlayerState.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.render.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.component.VideoDestroyEffect
import nl.garnolin.mcdpg.amalia.video.modern.ui.render.VideoRenderFrameState
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.VideoRenderView
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.rememberVideoController

@Composable
public fun VideoRenderFrameContent(
    state: VideoRenderFrameState.ContentState,
    onPlayerState: (AmaliaVideoPlayerState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The delegated read returns the newest onPlayerState lambda on each recomposition, not only
    // the one from the first composition.
    val onPlayerStateState by rememberUpdatedState(onPlayerState)
    val controller = rememberVideoController(
        state.playable,
        onPlayerStateState,
    )

    VideoDestroyEffect(videoController = controller)

    VideoRenderView(
        modifier = modifier,
        videoController = controller,
    )
}
