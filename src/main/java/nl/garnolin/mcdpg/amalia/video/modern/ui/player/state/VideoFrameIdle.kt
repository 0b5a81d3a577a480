/*
 * Shows a playable before playback: its image cropped to fill the frame, an idle play button in
 * the centre and, when positive, the duration at the bottom-left. A tap anywhere in the frame
 * sends a Play action carrying the state's playable to onAction. The composable keeps no state of
 * its own.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.state

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoSkinType
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameAction
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameState
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoDuration
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoPlayButton
import nl.garnolin.mcdpg.amalia.video.modern.ui.preview.VideoPreview
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.PreviewVideoPlayable

/**
 * The skin type is applied only to the playable given to VideoPreview. The frame state still
 * receives the unmodified PreviewVideoPlayable.
 */
@Preview
@Composable
internal fun PreviewVideoIdleContainer(
    skinType: AmaliaVideoSkinType,
) =
    VideoPreview(PreviewVideoPlayable.copy(skinType = skinType)) {
        VideoFrameIdle(
            state = VideoPlayerFrameState.ContentState.IdleState(playable = PreviewVideoPlayable),
            onAction = {},
        )
    }

@Composable
internal fun VideoFrameIdle(
    state: VideoPlayerFrameState.ContentState.IdleState,
    onAction: (VideoPlayerFrameAction) -> Unit,
    modifier: Modifier = Modifier,
) = Box(
    modifier = modifier.clickable { onAction(VideoPlayerFrameAction.Play(state.playable)) },
    contentAlignment = Alignment.TopStart,
) {
    // A null contentDescription marks the image as decorative. Crop fills the frame and trims the
    // overflow, so the frame's aspect ratio wins over the image's.
    AsyncImage(
        model = state.playable.imageUrl,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )

    VideoPlayButton(
        state = AmaliaPlayButtonState.Idle,
        modifier = Modifier.align(Alignment.Center),
    )

    // The two padding calls add up to 10dp on each side and 8dp at the bottom. fillMaxWidth comes
    // after them, so the content width is the frame width minus 20dp.
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(horizontal = 10.dp)
            .padding(bottom = 8.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // A duration of 95 passes takeIf and is shown. A duration of 0 or less becomes null, so
        // let is skipped and the inner Box stays empty.
        state.playable.duration
            .takeIf { it > 0 }
            ?.let { VideoDuration(duration = it, modifier = Modifier.align(Alignment.BottomStart)) }
    }
}
