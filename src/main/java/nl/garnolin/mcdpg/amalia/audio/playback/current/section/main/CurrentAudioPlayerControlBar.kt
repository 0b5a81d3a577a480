/*
 * Draws a centred horizontal row of clickable icons for the current audio player, one per control
 * in the given list and in that list's order. CurrentAudioPlayerControlBar picks an icon, an
 * accessibility label and an icon height for each control, then passes them to the private Button.
 * Button draws the icon in a fixed square tap area and reports the tap back as the control that
 * was pressed. isPlaying only changes the toggle control, switching it between pause and play.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioControl
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * Every button gets the same 50 dp square tap area; only the drawn image height varies, so the row
 * stays evenly spaced whatever the icon size.
 */
@Composable
private fun Button(
    @DrawableRes imageRes: Int,
    contentDescription: StringKey,
    imageHeight: Dp,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(50.dp)
            .aspectRatio(1f)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = provideString(contentDescription),
            modifier = Modifier
                .height(imageHeight),
        )
    }
}

@Composable
fun CurrentAudioPlayerControlBar(
    isPlaying: Boolean,
    controls: List<CurrentAudioControl>,
    onControlClick: (CurrentAudioControl) -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth with Center alignment centres the row, which only wraps its buttons, across the
    // bar's full width.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty list gives an empty row, and a control listed twice is drawn twice.
            controls.forEach { control ->
                Button(
                    imageRes = when (control) {
                        CurrentAudioControl.SkipToPrevious -> R.drawable.mcdpg_current_audio_control_skip_to_previous
                        CurrentAudioControl.SeekBackwards -> R.drawable.mcdpg_media_notification_rewind
                        // With isPlaying true the toggle shows the pause icon, because a tap would
                        // pause; with false it shows play.
                        CurrentAudioControl.TogglePlay -> if (isPlaying) R.drawable.mcdpg_current_audio_control_pause else R.drawable.mcdpg_current_audio_control_play
                        CurrentAudioControl.SeekForwards -> R.drawable.mcdpg_media_notification_forward
                        CurrentAudioControl.SkipToNext -> R.drawable.mcdpg_current_audio_control_skip_to_next
                    },
                    contentDescription = when (control) {
                        CurrentAudioControl.SkipToPrevious -> StringKey.Media.Audio.Control.SkipToPrevious
                        CurrentAudioControl.SeekBackwards -> StringKey.Media.Audio.Control.SeekBackwards
                        CurrentAudioControl.TogglePlay -> if (isPlaying) StringKey.Common.ContentDescription.MediaAction.Pause else StringKey.Common.ContentDescription.MediaAction.Play
                        CurrentAudioControl.SeekForwards -> StringKey.Media.Audio.Control.SeekForwards
                        CurrentAudioControl.SkipToNext -> StringKey.Media.Audio.Control.SkipToNext
                    },
                    imageHeight = when (control) {
                        CurrentAudioControl.SkipToPrevious -> 24.dp
                        CurrentAudioControl.SeekBackwards -> 14.dp
                        // The toggle image fills the full 50 dp box, while skip icons are 24 dp
                        // and seek icons 14 dp high.
                        CurrentAudioControl.TogglePlay -> 50.dp
                        CurrentAudioControl.SeekForwards -> 14.dp
                        CurrentAudioControl.SkipToNext -> 24.dp
                    },
                    onClick = { onControlClick(control) },
                )
            }
        }
    }
}

@Composable
fun PreviewCurrentAudioPlayerControlBar() {
    Box(
        modifier = Modifier.background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // entries passes every control in declaration order, and isPlaying true shows the pause
        // variant.
        CurrentAudioPlayerControlBar(
            isPlaying = true,
            controls = CurrentAudioControl.entries,
            onControlClick = {},
        )
    }
}
