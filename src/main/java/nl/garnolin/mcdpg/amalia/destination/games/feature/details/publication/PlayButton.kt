/*
 * Picks the label and theme for a game's play call-to-action from the player's progress state and
 * renders it as a text CTA button. PlayButton maps each PlayerState case onto a PlayButtonData
 * pair of theme and string key, resolves the key through the composition's string provider, and
 * passes the result with the caller's click handler to TextCtaButton. Three previews render the
 * Started, Idle and Completed cases.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton.TextCtaButton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

/**
 * The caller supplies both themes but each state uses only one, so the mapping from state to look
 * stays inside this function.
 */
@Composable
internal fun PlayButton(
    playerState: GamePublicationItem.PlayerState,
    primaryThemeData: ButtonThemeData,
    secondaryThemeData: ButtonThemeData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val stringProvider = LocalStringProvider.current
    val data =
        when (playerState) {
            // With no else branch this when must cover every PlayerState case, so a new case fails
            // to compile until it gets a theme and label here.
            GamePublicationItem.PlayerState.Stateless,
            GamePublicationItem.PlayerState.Stateful.Idle,
            is GamePublicationItem.PlayerState.Stateful.Completed,
            ->
                PlayButtonData(
                    theme = primaryThemeData,
                    stringKey = StringKey.Destination.Game.PlayGameCta,
                )

            is GamePublicationItem.PlayerState.Stateful.Started ->
                PlayButtonData(
                    theme = secondaryThemeData,
                    stringKey = StringKey.Destination.Game.ContinueGameCta,
                )
        }
    // The test tag is chained after the caller's modifier, so tests find the button as
    // "PlayButton" whatever modifier is passed.
    TextCtaButton(
        text = stringProvider.getString(data.stringKey),
        buttonThemeData = data.theme,
        onClick = onClick,
        modifier = modifier.testTag("PlayButton"),
    )
}

/**
 * The progress text "56" does not change the button; any Started state shows the secondary theme
 * with the continue label.
 */
@Composable
fun PreviewPlayButtonStarted() {
    PreviewRoot(
        content = {
            PlayButton(
                playerState = GamePublicationItem.PlayerState.Stateful.Started.Progress(startedText = "56"),
                primaryThemeData = LocalThemeData.current.cta.primary,
                secondaryThemeData = LocalThemeData.current.cta.secondary,
                onClick = { /* No-Op */ },
            )
        },
    )
}

@Composable
fun PreviewPlayButtonIdle() {
    PreviewRoot(
        content = {
            PlayButton(
                playerState = GamePublicationItem.PlayerState.Stateful.Idle,
                primaryThemeData = LocalThemeData.current.cta.primary,
                secondaryThemeData = LocalThemeData.current.cta.secondary,
                onClick = { /* No-Op */ },
            )
        },
    )
}

/**
 * Completed.WithoutResult falls in the first branch, so this looks the same as the Idle preview:
 * primary theme, play label.
 */
@Composable
fun PreviewPlayButtonCompleted() {
    PreviewRoot(
        content = {
            PlayButton(
                playerState = GamePublicationItem.PlayerState.Stateful.Completed.WithoutResult,
                primaryThemeData = LocalThemeData.current.cta.primary,
                secondaryThemeData = LocalThemeData.current.cta.secondary,
                onClick = { /* No-Op */ },
            )
        },
    )
}
