/*
 * Draws the miniplayer as a clipped, rounded, themed box: a background image layer, then a column
 * with an optional progress bar and the playback controls. The click handler opens the player, and
 * the box's semantics replace those of every child with one description, one playback state and
 * two custom actions. Play/pause and close therefore stay reachable for accessibility services
 * even though the child controls' own semantics are cleared. The private helpers turn state into
 * localized strings through provideString, and the preview renders the content inside PreviewRoot.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.LocalMiniplayerTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls.MiniplayerControls

/**
 * Root composable for the miniplayer. It defines the general background, loading state and it invokes the controls
 *
 */
@Composable
public fun MiniplayerContent(
    progress: MiniplayerProgress,
    title: String,
    subtitle: String,
    isPlaying: Boolean,
    isLoading: Boolean,
    image: String,
    onPlayPauseClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onContainerClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // All colors, dimensions and the background-image flag come from the theme provided through
    // LocalMiniplayerTheme.
    val theme = LocalMiniplayerTheme.current
    // The strings are resolved here, in composable scope, because the semantics block below is not
    // a composable context and cannot call provideString.
    val playPauseDescription = getToggleActionText(isPlaying = isPlaying)
    val closeDescription = getStopActionText()
    val openPlayerDescription = provideString(StringKey.Common.ContentDescription.MediaAction.OpenAudioPlayer)
    val audioDescription = getContentDescription(title = title, subtitle = subtitle)
    val playOrPause = getPlaybackStateText(isPlaying)
    // IntrinsicSize.Min makes the box only as tall as its content's minimum intrinsic height, so
    // the background layer is sized to the column rather than to free space.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(theme.dimens.playerCornerRadius))
            .background(theme.colors.playerBackground)
            .height(IntrinsicSize.Min)
            .clickable(onClickLabel = openPlayerDescription) { onContainerClicked() }
            .clearAndSetSemantics {
                // clearAndSetSemantics drops all descendant semantics, so these properties are the
                // only accessibility information the miniplayer exposes.
                stateDescription = playOrPause
                contentDescription = audioDescription
                // The two actions stand in for the controls whose semantics were cleared; each
                // lambda returns true to report the action as handled.
                customActions = listOf(
                    CustomAccessibilityAction(
                        label = playPauseDescription,
                        action = {
                            onPlayPauseClicked()
                            true
                        },
                    ),
                    CustomAccessibilityAction(
                        label = closeDescription,
                        action = {
                            onCloseClicked()
                            true
                        },
                    ),
                )
            },
    ) {
        MiniplayerBackground(
            image = image,
            isVisible = theme.values.showBackgroundImage,
        )
        // The column holds everything except the background: the progress area, the controls, then
        // a bottom gap.
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier,
        ) {
            // Hidden adds nothing, Infinite adds only a 4dp gap, and Finite adds the bar plus a
            // 2dp gap.
            when (progress) {
                is MiniplayerProgress.Hidden -> {}
                is MiniplayerProgress.Infinite -> {
                    Spacer(modifier = Modifier.height(4.dp))
                }
                is MiniplayerProgress.Finite -> {
                    // The fraction comes straight from the Finite model; for example, 0.45 fills
                    // about 45 percent of the track.
                    MiniplayerProgressBar(
                        indicatorColor = theme.colors.progressIndicator,
                        trackColor = theme.colors.progressTrack,
                        progressFraction = progress.fraction,
                    )

                    Spacer(modifier = Modifier.height(2.dp))
                }
            }
            // The controls receive the same progress value, so they can react to the progress kind
            // on their own.
            MiniplayerControls(
                progress = progress,
                title = title,
                subtitle = subtitle,
                isPlaying = isPlaying,
                isLoading = isLoading,
                image = image,
                onPlayPauseClicked = onPlayPauseClicked,
                onCloseClicked = onCloseClicked,
            )

            // This gap keeps spacing below the controls in every progress case.
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * Combines title and subtitle into one localized string, which becomes the single content
 * description of the whole miniplayer.
 */
@Composable
private fun getContentDescription(
    title: String,
    subtitle: String,
) = provideString(
    StringKey.Media.Audio.Miniplayer(
        title = title,
        subtitle = subtitle,
    ),
)

/**
 * Describes the current state, so true gives the Playing text and false gives the Paused text.
 */
@Composable
private fun getPlaybackStateText(isPlaying: Boolean) =
    provideString(
        if (isPlaying) {
            StringKey.Common.ContentDescription.MediaState.Playing
        } else {
            StringKey.Common.ContentDescription.MediaState.Paused
        },
    )

/**
 * Label for the custom action that calls onCloseClicked.
 */
@Composable
private fun getStopActionText() = provideString(StringKey.Common.ContentDescription.MediaAction.Stop)

/**
 * Names the action a tap would perform, the opposite of the current state: true gives Pause and
 * false gives Play.
 */
@Composable
private fun getToggleActionText(isPlaying: Boolean) =
    provideString(
        if (isPlaying) {
            StringKey.Common.ContentDescription.MediaAction.Pause
        } else {
            StringKey.Common.ContentDescription.MediaAction.Play
        },
    )

@Composable
public fun PreviewMiniplayerContent(theme: PreviewTheme) {
    PreviewRoot(theme) {
        // The progress fraction 89_917 / 199_711 comes to about 0.45, which shows a partly filled
        // bar, and the long title and subtitle strings show how long text is laid out.
        MiniplayerContent(
            progress = MiniplayerProgress.Finite(89_917f / 199_711f),
            title = "A very long news article title that should be cut off properly",
            subtitle = "The fake bundle: From counterfeit gold to fake news in the Selfwicks Archives",
            isPlaying = true,
            isLoading = false,
            image = "",
            onPlayPauseClicked = {},
            onCloseClicked = {},
            onContainerClicked = {},
        )
    }
}
