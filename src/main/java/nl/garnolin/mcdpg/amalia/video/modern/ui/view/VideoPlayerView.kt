/*
 * Renders a video player by stacking a native player view group under Compose overlays inside one
 * tappable Box, with every overlay read from VideoController state. The factory wires the view
 * group to the controller once, and the update block copies fullscreen, mute and play state into
 * the ad controls. Subtitles, fading controls, an unmute button, a click-out, a buffering overlay
 * and a track sheet then react to the controller.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import nl.garnolin.mcdpg.amalia.common.compose.animation.NullableAnimatedVisibility
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoClickOut
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoLoadingOverlay
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoSubtitles
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoUnMuteButton
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.component.VideoPlayerControls
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.component.VideoPlayerViewGroup
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.VideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.VideoFullscreenController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsState
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.track.VideoTrackSheet
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.track.VideoTrackSheetState

@Composable
public fun VideoPlayerView(
    controlsState: VideoPlayerControlsState,
    fullscreenController: VideoFullscreenController,
    videoController: VideoController,
    modifier: Modifier = Modifier
) {
    // Tapping anywhere in the Box that is not consumed by a child toggles the interface, and
    // children added later draw above earlier ones, so the loading overlay sits on top.
    Box(modifier = modifier.clickable { videoController.toggleInterface() }) {
        AndroidView(
            factory = { context ->
                VideoPlayerViewGroup(context).apply {
                    // The controlsState parameter is used only here, at creation; later reads come
                    // from videoController.controlsState.
                    videoController.attach(this, controlsState)
                    // The fullscreen toggle reads the controller's current controlsState at click
                    // time rather than the state passed in when the view was built.
                    adControls.setOnFullscreenClickListener { fullscreenController.toggle(videoController.controlsState) }
                    adControls.setOnPlayPauseClickListener { videoController.togglePlay() }
                    adControls.setOnVolumeClickListener { videoController.toggleVolume() }
                }
            },
            modifier = Modifier.fillMaxSize(),
            onReset = { videoController.onPause() },
            update = {
                it.adControls.setFullscreen(fullscreenController.isFullscreen)
                it.adControls.setMuted(videoController.isMuted)
                it.adControls.setPlayState(videoController.playState)
            }
        )

        // Subtitles are placed after the native view so they draw over the video but under the
        // controls.
        VideoSubtitles(videoController.subtitlesState, Modifier.fillMaxSize())

        // Controls show only while the controller's state is Visible, fading in and out as the
        // interface is toggled.
        AnimatedVisibility(
            visible = videoController.controlsState is VideoPlayerControlsState.Visible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            VideoPlayerControls(
                fullscreenController = fullscreenController,
                videoController = videoController,
                modifier = Modifier.fillMaxSize()
            )
        }

        // The unmute button is pinned to the top-left corner and shows only while muted, toggling
        // volume when pressed.
        AnimatedVisibility(
            visible = videoController.isMuted,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(10.dp),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            VideoUnMuteButton(videoController::toggleVolume)
        }

        // The click-out is pinned to the top-right corner and shown for the controller's current
        // clickout value, which is passed to VideoClickOut with onClickOut.
        NullableAnimatedVisibility(
            value = videoController.clickout,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(10.dp),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            VideoClickOut(it, videoController::onClickOut)
        }

        if (videoController.isBuffering) {
            VideoLoadingOverlay(Modifier.fillMaxSize())
        }
    }

    // The track sheet is emitted outside the Box and appears only for the Visible state; every
    // other state renders nothing.
    when (val trackSheetState = videoController.trackSheetState) {
        is VideoTrackSheetState.Visible -> {
            VideoTrackSheet(
                controller = videoController,
                state = trackSheetState,
            )
        }
        else -> {}
    }
}
