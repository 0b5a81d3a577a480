/*
 * Lays out the miniplayer's single row: cover art, title and subtitle, a play/pause button and a
 * close button. Colours and icons come from LocalMiniplayerTheme and are handed to each child,
 * while both click callbacks are passed on unchanged. The progress kind only picks which icon
 * stands for pausing; the progress value itself is not shown here. The preview renders the row
 * with finite progress, playing, not loading, and an empty image string.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.LocalMiniplayerTheme

/**
 * The with block makes the current theme the receiver, so colors and icons below refer to its
 * members.
 */
@Composable
internal fun MiniplayerControls(
    progress: MiniplayerProgress,
    title: String,
    subtitle: String,
    isPlaying: Boolean,
    isLoading: Boolean,
    image: String,
    onPlayPauseClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) = with(LocalMiniplayerTheme.current) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.size(10.dp))
        MiniplayerCoverArt(image)
        Spacer(modifier = Modifier.size(10.dp))

        // Weighted children are measured after the fixed ones, so the text gets what is left: on a
        // 360 dp row, 360 minus 30 dp of spacers, 88 dp of buttons and the cover art's width. Long
        // titles therefore shrink here instead of pushing the buttons out.
        MiniplayerMediaInfo(
            title = title,
            subtitle = subtitle,
            titleColor = colors.mediaItemTitleColor,
            subtitleColor = colors.mediaItemSubtitleColor,
            modifier = Modifier.weight(1f)
        )

        Spacer(modifier = Modifier.size(10.dp))

        // Only Infinite swaps pause for the stop icon; Finite and Hidden both keep pause. This
        // when has no else branch, so a new progress type needs a case here.
        val pauseIcon = when (progress) {
            is MiniplayerProgress.Finite -> icons.pause
            MiniplayerProgress.Infinite -> icons.stop
            MiniplayerProgress.Hidden -> icons.pause
        }

        MiniplayerPlayPauseButton(
            isPlaying = isPlaying,
            isLoading = isLoading,
            iconColor = colors.iconColor,
            playIcon = icons.play,
            pauseIcon = pauseIcon,
            onPlayPauseClicked = onPlayPauseClicked,
            modifier = Modifier.size(44.dp)
        )

        MiniplayerCloseButton(
            color = colors.iconColor,
            icon = icons.close,
            onCloseClicked = onCloseClicked,
            modifier = Modifier.size(44.dp)
        )
    }
}

@Composable
internal fun PreviewMiniplayerControls(theme: PreviewTheme) {
    PreviewRoot(theme) {
        // With Finite(0.5f) and isPlaying true, the preview takes the pause-icon branch.
        MiniplayerControls(
            progress = MiniplayerProgress.Finite(0.5f),
            title = "Title Lorem Ipsum",
            subtitle = "Subtitle Lorem Ipsum",
            isPlaying = true,
            isLoading = false,
            image = "",
            onPlayPauseClicked = {},
            onCloseClicked = {},
        )
    }
}
