/*
 * Draws the playback control row of a single podcast embed: a live indicator or a seek slider,
 * followed by a play button. PodcastSingleEmbedControls reads everything it shows from a
 * PodcastSingleEmbedState and holds no state of its own. User actions leave only through the three
 * callbacks, so the slider moves only when the caller updates state.position. The private live
 * indicator is used only when state.isLive is true. The preview renders both the live and the
 * non-live variant through a boolean parameter provider.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider as BooleanPreviewParameterProvider
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButton
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
private fun PodcastSingleEmbedLiveIndicator(modifier: Modifier = Modifier) {
    // The gradient line and the label share one centred Box, so the text is drawn over the middle
    // of the line, where the gradient is transparent.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Thin horizontal line that fades out towards the centre, behind the label
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0x4DFFFFFF),
                            Color(0x00FFFFFF),
                            Color(0x4DFFFFFF),
                        ),
                    ),
                    shape = RoundedCornerShape(100),
                ),
        )
        Text(
            text = provideString(StringKey.Media.Playback.Live),
            color = Color.White,
            style = LocalTextStyle.current.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

@Composable
internal fun PodcastSingleEmbedControls(
    state: PodcastSingleEmbedState,
    onPlayClick: (AmaliaPlayButtonState) -> Unit,
    onSeekChange: (Float) -> Unit,
    onSeekStop: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // isTraversalGroup makes accessibility services visit the indicator or slider and the play
    // button together as one group.
    Column(
        modifier = modifier.semantics { isTraversalGroup = true },
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Both branches take weight 1f, so the play button keeps its 56dp and the indicator or
            // slider fills the rest of the row.
            if (state.isLive) {
                PodcastSingleEmbedLiveIndicator(modifier = Modifier.weight(1f))
            } else {
                // Slider's default range is 0..1, so the position becomes a fraction: 30000 ms of
                // 120000 ms gives 0.25. A zero duration yields 0 instead of the NaN or Infinity
                // that float division would produce.
                val progress = if (state.duration.millis == 0L) 0f else state.position.millis.toFloat() / state.duration.millis
                // The slider is fully controlled. onSeekChange receives the dragged fraction on
                // each step, and onSeekStop fires when the drag ends.
                Slider(
                    progress,
                    onSeekChange,
                    enabled = state.isSeekEnabled,
                    onValueChangeFinished = onSeekStop,
                    colors = SliderDefaults.colors(
                        thumbColor = AmaliaColors.white,
                        activeTrackColor = AmaliaColors.white,
                        inactiveTrackColor = AmaliaColors.white.copy(alpha = 0.3F),
                    ),
                    modifier = Modifier
                        .weight(1F),
                )
            }

            // This is a when expression with no else branch, so every PlayState value must be
            // mapped here for the code to compile.
            val playButtonState = when (state.playState) {
                PodcastSingleEmbedState.PlayState.Idle -> AmaliaPlayButtonState.Idle
                PodcastSingleEmbedState.PlayState.Loading -> AmaliaPlayButtonState.Loading
                // Playing gets the inverse of isLive: false for a live stream and true for an
                // on-demand episode.
                PodcastSingleEmbedState.PlayState.Playing -> AmaliaPlayButtonState.Playing(!state.isLive)
            }
            // onPlayClick is passed straight through, so the state value it receives is whatever
            // AmaliaPlayButton hands to its onClick.
            AmaliaPlayButton(
                state = playButtonState,
                modifier = Modifier.size(56.dp),
                enabled = state.isPlayButtonEnabled,
                onClick = onPlayClick,
            )
        }
    }
}

@Preview
@Composable
fun PodcastSingleEmbedControlsPreview(
    @PreviewParameter(BooleanPreviewParameterProvider::class) isLive: Boolean,
) {
    // The preview starts from the mock default state and overrides only isLive, so true shows the
    // indicator and false shows the slider.
    PodcastSingleEmbedControls(
        state = MockPodcastSingleEmbedState.default.copy(isLive = isLive),
        onPlayClick = {},
        onSeekChange = {},
        onSeekStop = {},
    )
}
