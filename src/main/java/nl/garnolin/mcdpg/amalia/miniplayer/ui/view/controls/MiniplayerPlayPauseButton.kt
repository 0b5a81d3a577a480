/*
 * Draws a round play/pause control for the miniplayer and a preview that shows its states side by
 * side. The caller owns all state: `isLoading` picks between a spinner and the icons, and
 * `isPlaying` picks which of the two icons is shown. When `isPlaying` changes, both icons stay
 * composed in the same centred box, so the old icon fades out while the new one fades in on the
 * same spot. Taps go straight to `onPlayPauseClicked`. The button never flips its own state, so
 * the caller must update `isPlaying` to change the icon.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MiniplayerTheme

/**
 * Fades a tinted drawable in or out rather than adding or removing it at once. The tint replaces
 * the drawable's own colours with `iconColor`, so any source icon comes out in the theme colour.
 */
@Composable
private fun AnimatedIcon(
    isVisible: Boolean,
    iconColor: Color,
    @DrawableRes res: Int,
    contentDescription: String,
) {
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Image(
            painter = painterResource(id = res),
            contentDescription = contentDescription,
            colorFilter = ColorFilter.tint(iconColor),
        )
    }
}

/**
 * The suppression covers the fixed 24.dp spinner size and 2.dp stroke below.
 */
@Composable
@Suppress("MagicNumber")
fun MiniplayerPlayPauseButton(
    isPlaying: Boolean,
    isLoading: Boolean,
    iconColor: Color,
    @DrawableRes playIcon: Int,
    @DrawableRes pauseIcon: Int,
    onPlayPauseClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before `clickable`, so the touch area and ripple are circular. Clicks are off
    // while loading, so taps on the spinner do nothing.
    val clickableModifier =
        modifier
            .clip(CircleShape)
            .clickable(
                enabled = !isLoading,
                onClick = onPlayPauseClicked,
            )
    Box(
        modifier = clickableModifier,
        contentAlignment = Alignment.Center,
    ) {
        // Both icons are always composed here, and their visibility flags are opposites, so
        // exactly one is visible once its animation settles. For example, when `isPlaying` goes
        // from false to true, play fades out as pause fades in.
        if (!isLoading) {
            AnimatedIcon(
                isVisible = !isPlaying,
                iconColor = iconColor,
                res = playIcon,
                contentDescription = provideString(StringKey.Common.ContentDescription.MediaAction.Play),
            )
            AnimatedIcon(
                isVisible = isPlaying,
                iconColor = iconColor,
                res = pauseIcon,
                contentDescription = provideString(StringKey.Common.ContentDescription.MediaAction.Pause),
            )
        } else {
            // The spinner replaces the icons without a fade. Because `isPlaying` is not read in
            // this branch, the spinner looks the same in both play states.
            CircularProgressIndicator(
                modifier =
                    Modifier
                        .size(24.dp),
                color = iconColor,
                strokeWidth = 2.dp,
            )
        }
    }
}

/**
 * Stacks four buttons on a black background to show the states for the given preview theme.
 */
@Composable
fun PreviewMiniplayerPlayPauseButton(
    theme: PreviewTheme,
) {
    val context = LocalContext.current
    // The miniplayer theme is built from the current context before `PreviewRoot`, so its icons
    // and colours are ready for every button below.
    val miniplayerTheme: MiniplayerTheme = theme.createMiniplayerTheme(context)
    PreviewRoot(theme) {
        Box(
            modifier =
                Modifier
                    .background(Color.Black),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val pauseIcon = miniplayerTheme.icons.pause
                val playIcon = miniplayerTheme.icons.play
                val stopIcon = miniplayerTheme.icons.stop

                // This button shows only the spinner, even though `isPlaying` is true.
                MiniplayerPlayPauseButton(
                    isPlaying = true,
                    isLoading = true,
                    iconColor = miniplayerTheme.colors.iconColor,
                    playIcon = playIcon,
                    pauseIcon = pauseIcon,
                    onPlayPauseClicked = {},
                )
                MiniplayerPlayPauseButton(
                    isPlaying = true,
                    isLoading = false,
                    iconColor = miniplayerTheme.colors.iconColor,
                    playIcon = playIcon,
                    pauseIcon = pauseIcon,
                    onPlayPauseClicked = {},
                )
                // Passes the stop drawable in the pause slot, which shows that the pause icon can
                // be any drawable the caller chooses.
                MiniplayerPlayPauseButton(
                    isPlaying = true,
                    isLoading = false,
                    iconColor = miniplayerTheme.colors.iconColor,
                    playIcon = playIcon,
                    pauseIcon = stopIcon,
                    onPlayPauseClicked = {},
                )
                // This is the only paused case, so only this button shows the play icon.
                MiniplayerPlayPauseButton(
                    isPlaying = false,
                    isLoading = false,
                    iconColor = miniplayerTheme.colors.iconColor,
                    playIcon = playIcon,
                    pauseIcon = pauseIcon,
                    onPlayPauseClicked = {},
                )
            }
        }
    }
}
