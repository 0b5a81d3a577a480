/*
 * Shows the playing state of the video frame. It builds a video controller for the state's
 * playable and a fullscreen controller whose exit hook calls that controller's reattach, then
 * passes both to VideoPlayerView. On phones with rotate-to-fullscreen enabled, rotating the device
 * toggles fullscreen. A destroy effect releases the controller's resources when the view is
 * destroyed.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.device.LocalAmaliaDeviceInfo
import nl.garnolin.mcdpg.amalia.common.compose.device.RotatedEffect
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.util.platform.orientation.OrientationLocker
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.component.VideoDestroyEffect
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrameConfig
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameState
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.VideoPlayerView
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.rememberVideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.rememberVideoFullscreenController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsState

@Composable
internal fun VideoPlayerFramePlaying(
    state: VideoPlayerFrameState.ContentState.PlayingState,
    config: AmaliaVideoPlayerFrameConfig,
    onPlayerState: (AmaliaVideoPlayerState) -> Unit,
    modifier: Modifier = Modifier
) {
    val deviceInfo = LocalAmaliaDeviceInfo.current
    // Reading the callback through rememberUpdatedState gives the controller the latest
    // onPlayerState lambda on each recomposition.
    val onPlayerStateState by rememberUpdatedState(onPlayerState)
    val controller = rememberVideoController(
        playable = state.playable,
        onPlayerState = onPlayerStateState
    )
    // Exiting fullscreen is wired to the controller's reattach, so it calls back into the same
    // controller that plays inline.
    val onExitCallback by rememberUpdatedState(controller::reattach)
    val fullscreenController = rememberVideoFullscreenController(
        playable = state.playable,
        onExit = onExitCallback
    )

    // Toggle fullscreen when a phone is rotated, if rotate-to-fullscreen is enabled
    if (!deviceInfo.isTablet && config.rotateToFullscreen) {
        // The lambda reads controller.controlsState when the effect fires, so it passes the
        // controls state at the moment of rotation.
        RotatedEffect(
            effect = {
                fullscreenController.toggle(controller.controlsState)
            },
            lockOrientation = OrientationLocker.LockOrientation.Portrait
        )
    }

    // Release player resources if view gets destroyed.
    VideoDestroyEffect(controller)

    // The inline view is always given the Hidden controls state, whatever the controller's own
    // controlsState is.
    VideoPlayerView(
        controlsState = VideoPlayerControlsState.Hidden,
        fullscreenController = fullscreenController,
        videoController = controller,
        modifier = modifier
    )
}
