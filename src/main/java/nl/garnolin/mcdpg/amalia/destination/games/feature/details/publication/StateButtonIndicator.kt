/*
 * Renders the call-to-action pill for a game publication from its player state. The public
 * StateButtonIndicator picks the theme's primary button style with the play label for Idle and
 * Stateless, and the secondary style with the continue label for any Started state. Any other
 * state renders nothing. The private overload draws a bordered, rounded Surface from that
 * ButtonThemeData, with a padded label whose case follows the theme's capitalisation setting.
 * Theme and text are read from the composition locals LocalThemeData and LocalStringProvider.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.util.Locale
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

@Composable
internal fun StateButtonIndicator(
    playerState: GamePublicationItem.PlayerState,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false,
) {

    val data = LocalThemeData.current.cta

    when (playerState) {
        // Idle and Stateless share one appearance. Started is matched with is, so every subtype of
        // it, such as Progress, takes the continue branch.
        GamePublicationItem.PlayerState.Stateful.Idle,
        GamePublicationItem.PlayerState.Stateless -> StateButtonIndicator(
            data = data.primary,
            key = StringKey.Destination.Game.PlayGameCta,
            showAsSkeleton = showAsSkeleton,
            textStyle = textStyle,
            modifier = modifier
        )
        is GamePublicationItem.PlayerState.Stateful.Started -> StateButtonIndicator(
            data = data.secondary,
            key = StringKey.Destination.Game.ContinueGameCta,
            showAsSkeleton = showAsSkeleton,
            textStyle = textStyle,
            modifier = modifier
        )
        else -> Unit // No State button is shown
    }
}

/**
 * This private variant differs from the public one only by its parameter types. Code outside the
 * file reaches it only through the state mapping above.
 */
@Composable
private fun StateButtonIndicator(
    data: ButtonThemeData,
    key: StringKey,
    showAsSkeleton: Boolean,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
) {

    val background = data.colors.background
    val border = BorderStroke(1.dp, data.colors.border)
    val shape = RoundedCornerShape(data.cornerRadius.dp)

    Surface(
        modifier = modifier.skeleton(isVisible = showAsSkeleton),
        shape = shape,
        color = background,
        border = border
    ) {
        val provider = LocalStringProvider.current
        val label = provider.getString(key).let {
            when (data.capitalisation) {
                // Locale.ROOT keeps uppercasing independent of the device language, so a label
                // containing an i is not turned into a dotted capital under a Turkish locale.
                ButtonThemeData.Capitalisation.AllCaps -> it.uppercase(Locale.ROOT)
                ButtonThemeData.Capitalisation.NoTransformation -> it
            }
        }

        // The padding sits inside the Surface, so the background and border extend 15 dp beyond
        // the label on each side and 5 dp above and below it.
        Text(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 5.dp),
            text = label,
            color = data.colors.label,
            style = textStyle
        )
    }
}

@Preview
@Composable
internal fun PreviewStateButtonIndicatorIdle() = PreviewRoot {
    StateButtonIndicator(
        playerState = GamePublicationItem.PlayerState.Stateful.Idle,
        textStyle = MaterialTheme.typography.labelMedium
    )
}

@Preview
@Composable
internal fun PreviewStateButtonIndicatorStarted() = PreviewRoot {
    // Progress carries a started text, but this composable ignores it and only uses the Started
    // branch.
    StateButtonIndicator(
        playerState = GamePublicationItem.PlayerState.Stateful.Started.Progress(startedText = "25%"),
        textStyle = MaterialTheme.typography.labelLarge
    )
}
