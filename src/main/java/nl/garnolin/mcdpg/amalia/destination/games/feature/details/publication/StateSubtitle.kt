/*
 * Shows a short subtitle for a game publication's player state, taking its color and text style
 * from the theme and its text from the string provider. The public composable picks a color for
 * each Stateful case (idle, started or completed). Its text is either a fixed localized string or
 * the text the state carries. It then hands these to a private overload that draws them. Stateless
 * and any other state draw nothing. Previews at the end render four of the states inside
 * PreviewRoot.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem.PlayerState
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@Composable
internal fun StateSubtitle(
    playerState: GamePublicationItem.PlayerState,
    modifier: Modifier = Modifier,
) {
    // Both values are read from composition locals, so the subtitle follows whichever theme and
    // strings are provided higher in the composition.
    val gameStateTheme = LocalThemeData.current.gameState
    val stringProvider = LocalStringProvider.current

    when (playerState) {
        PlayerState.Stateful.Idle -> {
            StateSubtitle(
                color = gameStateTheme.subtitle.colors.idle,
                textStyle = gameStateTheme.subtitle.textStyle,
                text = stringProvider.getString(StringKey.Destination.Game.NotPlayedYetSubtitle),
                modifier = modifier,
            )
        }

        is PlayerState.Stateful.Started -> {
            StateSubtitle(
                color = gameStateTheme.subtitle.colors.started,
                textStyle = gameStateTheme.subtitle.textStyle,
                text = when (playerState) {
                    // WithoutProgress is matched as a single object and falls back to the
                    // localized paused text, while Progress supplies its own startedText, shown
                    // without any lookup.
                    PlayerState.Stateful.Started.WithoutProgress -> {
                        stringProvider.getString(StringKey.Destination.Game.PausedSubtitle)
                    }

                    is PlayerState.Stateful.Started.Progress -> {
                        playerState.startedText
                    }
                },
                modifier = modifier,
            )
        }

        is PlayerState.Stateful.Completed -> {
            StateSubtitle(
                color = gameStateTheme.subtitle.colors.completed,
                textStyle = gameStateTheme.subtitle.textStyle,
                text = when (playerState) {
                    // Same split as for Started: a fixed localized text when there is no result,
                    // otherwise the state's completionText exactly as given.
                    PlayerState.Stateful.Completed.WithoutResult -> {
                        stringProvider.getString(StringKey.Destination.Game.CompletedSubtitle)
                    }

                    is PlayerState.Stateful.Completed.Result -> {
                        playerState.completionText
                    }
                },
                modifier = modifier,
            )
        }

        // Because this when is a statement, states not matched above reach the else branch and
        // emit nothing rather than failing to compile or throwing.
        PlayerState.Stateless -> {
            // No State should be rendered
        }

        else -> {
            // Nothing to render
        }
    }
}

@Composable
private fun StateSubtitle(
    color: Color,
    textStyle: TextStyle,
    text: String,
    modifier: Modifier = Modifier,
) {
    // Text is capped at two lines and cut with an ellipsis, so long progress or completion texts
    // never grow the layout past two lines.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = textStyle,
    )
}

@Composable
@Preview
fun PreviewStateSubtitleIdle() {
    PreviewRoot {
        StateSubtitle(
            playerState = PlayerState.Stateful.Idle,
        )
    }
}

@Composable
@Preview
fun PreviewStateSubtitleStarted() {
    PreviewRoot {
        StateSubtitle(
            playerState = PlayerState.Stateful.Started.WithoutProgress,
        )
    }
}

@Composable
@Preview
fun PreviewStateSubtitleCompletedWithoutResult() {
    PreviewRoot {
        StateSubtitle(
            playerState = PlayerState.Stateful.Completed.WithoutResult,
        )
    }
}

@Composable
@Preview
fun PreviewStateSubtitleCompletedResult() {
    PreviewRoot {
        // Here completionText "15/18" appears verbatim in the completed color, since Result skips
        // the string provider.
        StateSubtitle(
            playerState = PlayerState.Stateful.Completed.Result(completionText = "15/18"),
        )
    }
}
