/*
 * Renders the video frame's error state: the message sits centred over the theme background, and a
 * dimmer reference is pinned to the bottom-right corner. Colors and text styles are read from
 * LocalVideoColors and LocalVideoTypography, so a value must be provided for each higher in the
 * composition. A tap anywhere sends VideoPlayerFrameAction.Retry to onAction. The composable holds
 * no state of its own.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.state

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameAction
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameState
import nl.garnolin.mcdpg.amalia.video.modern.ui.preview.VideoPreview
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoTypography

@Preview
@Composable
internal fun PreviewVideoFrameError() =
    VideoPreview {
        VideoFrameError(
            state = VideoPlayerFrameState.ErrorState(
                message = "Error message",
                reference = "Error reference",
            ),
            onAction = {},
        )
    }

@Composable
internal fun VideoFrameError(
    state: VideoPlayerFrameState.ErrorState,
    onAction: (VideoPlayerFrameAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalVideoColors.current
    val typography = LocalVideoTypography.current

    // Background comes before padding, so it fills the whole area including the 15dp inset.
    // Clickable also precedes padding, so the inset itself responds to taps.
    Box(
        modifier = modifier
            .background(colors.background)
            .clickable { onAction(VideoPlayerFrameAction.Retry) }
            .padding(15.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = state.message,
            color = colors.content,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = typography.errorMessage,
        )

        // The reference overrides the Box's centre alignment to sit bottom-end, with 10dp more
        // inset on top of the Box's 15dp. Drawn after the message, it paints over it if they
        // overlap.
        Text(
            text = state.reference,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(10.dp),
            color = colors.content.copy(alpha = 0.8f),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            style = typography.errorReference,
        )
    }
}
