/*
 * Shows a miniplayer bar for an optional view state. It slides and fades the bar in from the side
 * when a state appears, and out again when the state becomes null. Miniplayer copies each field of
 * the state onto MiniplayerContent and passes the three click callbacks through unchanged, so the
 * caller handles every action. Two previews render it once with a subtitle and once with an empty
 * subtitle, for each theme that PreviewThemeProvider supplies.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import nl.garnolin.mcdpg.amalia.common.compose.animation.NullableAnimatedVisibility
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider
import nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel.MiniplayerViewState

/**
 * The caller's modifier, with fillMaxWidth added, goes to MiniplayerContent and not to
 * NullableAnimatedVisibility. So sizing passed in by the caller shapes only the visible bar, not
 * the animated wrapper.
 */
@Composable
public fun Miniplayer(
    state: MiniplayerViewState?,
    onPlayPauseClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onContainerClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The offset lambda receives the content's full width, so the bar starts shifted by half of
    // it. For example, a 400 px wide bar enters from 200 px to the side while it fades in.
    val enterTransition = slideInHorizontally(initialOffsetX = { it / 2 }) + fadeIn()
    // The exit uses the same half-width offset as the entry, so the bar leaves toward the side it
    // came from.
    val exitTransition = slideOutHorizontally(targetOffsetX = { it / 2 }) + fadeOut()

    // The player is only shown while there is a state to display
    NullableAnimatedVisibility(
        value = state,
        enter = enterTransition,
        exit = exitTransition,
    ) { value ->
        MiniplayerContent(
            modifier = modifier.fillMaxWidth(),
            progress = value.progress,
            title = value.title,
            subtitle = value.subtitle,
            isPlaying = value.isPlaying,
            isLoading = value.isLoading,
            image = value.imageUrl,
            onPlayPauseClicked = onPlayPauseClicked,
            onCloseClicked = onCloseClicked,
            onContainerClicked = onContainerClicked,
        )
    }
}

/**
 * The progress of 0.4f gives a partly filled bar, and isPlaying is true, so the preview shows the
 * playing state.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
public fun PreviewMiniplayerWithSubtitle(
    @PreviewParameter(PreviewThemeProvider::class) theme: PreviewTheme,
) {
    PreviewRoot(theme) {
        Miniplayer(
            modifier = Modifier.fillMaxSize(),
            state = MiniplayerViewState(
                progress = MiniplayerProgress.Finite(0.4f),
                title = "Miniplayer title",
                subtitle = "Miniplayer subtitle",
                imageUrl = "",
                isPlaying = true,
                isLoading = false,
            ),
            onPlayPauseClicked = {},
            onCloseClicked = {},
            onContainerClicked = {},
        )
    }
}

/**
 * This preview uses the same state as the previous one except for an empty subtitle, so the layout
 * can be checked with the title on its own.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
public fun PreviewMiniPlayerWithoutSubtitle(
    @PreviewParameter(PreviewThemeProvider::class) theme: PreviewTheme,
) {
    PreviewRoot(theme) {
        Miniplayer(
            modifier = Modifier.fillMaxSize(),
            state = MiniplayerViewState(
                progress = MiniplayerProgress.Finite(0.4f),
                title = "Miniplayer title",
                subtitle = "",
                imageUrl = "",
                isPlaying = true,
                isLoading = false,
            ),
            onPlayPauseClicked = {},
            onCloseClicked = {},
            onContainerClicked = {},
        )
    }
}
