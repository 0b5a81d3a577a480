/*
 * Shows the screen for a finished video. The playable's image fills the box, and a full-size
 * overlay column sits on top of it with a replay button and an optional recommendation grid. The
 * replay button sends a Replay action that carries the same playable through onAction, so the
 * caller decides what replaying means. The preview wraps it in VideoPreview at a 16:9 ratio.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameAction
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameState
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoRecommendationGrid
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoReplayButton
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.preview.getPreviewVideoFrameCompletedState
import nl.garnolin.mcdpg.amalia.video.modern.ui.preview.VideoPreview
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoColors

/**
 * The preview supplies a 16:9, full-width size because VideoFrameCompleted sets no size of its own
 * and takes it from the modifier it is given.
 */
@Composable
@Preview(showBackground = true)
fun PreviewVideoFrameCompleted() {
    VideoPreview {
        VideoFrameCompleted(
            state = getPreviewVideoFrameCompletedState(),
            onAction = { },
            modifier = Modifier
                .aspectRatio(
                    ratio = 16f / 9f,
                )
                .fillMaxWidth(),
        )
    }
}

@Composable
internal fun VideoFrameCompleted(
    state: VideoPlayerFrameState.ContentState.CompletedState,
    onAction: (VideoPlayerFrameAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalVideoColors.current
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The image is drawn first so the overlay column drawn after it covers it; the null
        // contentDescription marks it as decorative.
        AsyncImage(
            model = state.playable.imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )

        // The overlay colour is applied before fillMaxSize and padding, so it tints the whole
        // image, not only the padded content area.
        Column(
            modifier = Modifier
                .background(colors.overlay)
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            VideoReplayButton(
                onClick = { onAction(VideoPlayerFrameAction.Replay(state.playable)) },
            )

            // When either recommendations or its videos is null, no grid is shown and only the
            // replay button remains.
            state.recommendations?.videos?.let {
                VideoRecommendationGrid(
                    recommendations = it,
                )
            }
        }
    }
}
