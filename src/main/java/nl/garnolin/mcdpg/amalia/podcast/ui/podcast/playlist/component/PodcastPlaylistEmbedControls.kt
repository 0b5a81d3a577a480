/*
 * Draws the playback row of a playlist embed: a seek slider that takes all width left over beside
 * a 56 dp play button, both read from one PodcastPlaylistEmbedState. The caller owns the state, so
 * seeking and taps only report back through the three callbacks.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButton
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState

@Composable
internal fun PodcastPlaylistEmbedControls(
    state: PodcastPlaylistEmbedState,
    onPlayClick: (AmaliaPlayButtonState) -> Unit,
    onSeekChange: (Float) -> Unit,
    onSeekStop: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Slider uses its default 0 to 1 range, so the position becomes a fraction of the
            // duration, and the zero check avoids dividing by zero. For example, 30000 ms of
            // 120000 ms gives 0.25.
            val progress = if (state.durationMillis == 0L) 0f else state.positionMillis.toFloat() / state.durationMillis

            // onSeekChange gets the new fraction on every drag step, and onSeekStop fires once
            // when the drag ends; while isSeekEnabled is false, the slider sends neither.
            Slider(
                value = progress,
                onValueChange = onSeekChange,
                modifier = Modifier.weight(1f),
                enabled = state.isSeekEnabled,
                onValueChangeFinished = onSeekStop,
                colors = SliderDefaults.colors(
                    thumbColor = AmaliaColors.White,
                    activeTrackColor = AmaliaColors.White,
                    inactiveTrackColor = AmaliaColors.White.copy(alpha = 0.3f)
                )
            )
            AmaliaPlayButton(
                state = state.playButtonState,
                modifier = Modifier.size(56.dp),
                onClick = onPlayClick
            )
        }
    }
}

@Composable
fun PodcastSingleEmbedControlsPreview() {
    // Fills the controls from mock state with no-op callbacks, so it draws but does nothing on
    // input.
    PodcastPlaylistEmbedControls(
        state = MockPodcastPlaylistEmbedState.default,
        onPlayClick = {},
        onSeekChange = {},
        onSeekStop = {}
    )
}
