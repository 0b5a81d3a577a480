/*
 * Draws a Material 3 slider for the current audio's playback position, but only when the Main
 * section state asks for it. The slider reads its position from state.progressFraction and reports
 * drags through onSeek, then calls onSeekFinished when a drag ends. The caller owns the position,
 * so the thumb only moves when updated state comes back in.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.audio.playback.current.CurrentAudioMockData
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState

@Composable
internal fun CurrentAudioSeekbar(
    state: CurrentAudioSectionState.Main,
    sideMargin: Dp,
    foregroundColor: Color,
    onSeek: (Float) -> Unit,
    onSeekFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (state.showSeekbar) {
        // Padding is the side margin minus 4 dp, so a 15 dp margin gives 11 dp on each side.
        val horizontalPadding = sideMargin - (8.dp / 2)
        val colors = SliderDefaults.colors(
            thumbColor = foregroundColor,
            activeTrackColor = foregroundColor,
            inactiveTrackColor = foregroundColor.copy(alpha = 0.3f)
        )
        // A null progress fraction puts the thumb at the start of the track.
        Slider(
            value = state.progressFraction ?: 0f,
            onValueChange = onSeek,
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            onValueChangeFinished = onSeekFinished,
            colors = colors
        )
    }
}

@Composable
@Preview
fun PreviewCurrentAudioSeekbar() {
    CurrentAudioSeekbar(
        state = CurrentAudioMockData.stateMain,
        sideMargin = 15.dp,
        foregroundColor = Color.White,
        onSeek = {},
        onSeekFinished = {}
    )
}
