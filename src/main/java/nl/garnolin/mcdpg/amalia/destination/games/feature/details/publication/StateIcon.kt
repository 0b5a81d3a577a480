/*
 * Shows a game's image with an optional status badge centred on top of it. StateIcon stacks the
 * image and the badge in a centre-aligned Box, and StateImage chooses the badge. Any Started state
 * gets a paused circle, any Completed state gets a check circle, and any other state gets no
 * badge. The caller sets the badge size, while the image is drawn here without a size modifier.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.R
import nl.garnolin.mcdpg.amalia.destination.games.common.GameImage
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot

@Composable
internal fun StateIcon(
    icon: Image,
    playerState: GamePublicationItem.PlayerState,
    stateImageSize: Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The image is drawn first so that the badge, added after it in the Box, appears above it.
        GameImage(icon)
        StateImage(
            state = playerState,
            modifier = Modifier.size(stateImageSize)
        )
    }
}

@Composable
private fun StateImage(state: GamePublicationItem.PlayerState, modifier: Modifier) {

    // Both badges are decorative and have no content description. Any other state, such as Idle or
    // Stateless, emits nothing and leaves only the image visible.
    when (state) {
        is GamePublicationItem.PlayerState.Stateful.Started -> androidx.compose.foundation.Image(
            painter = painterResource(R.drawable.mcdpg_paused_circle_icon),
            contentDescription = null,
            modifier = modifier
        )
        is GamePublicationItem.PlayerState.Stateful.Completed -> androidx.compose.foundation.Image(
            painter = painterResource(R.drawable.mcdpg_check_circle_icon),
            contentDescription = null,
            modifier = modifier
        )
        else -> Unit
    }
}

@Preview
@Composable
internal fun PreviewStateIconStarted() = PreviewRoot {
    // Together, the two previews cover both badge branches at a 50 dp badge size.
    StateIcon(
        icon = Image("", ""),
        stateImageSize = 50.dp,
        playerState = GamePublicationItem.PlayerState.Stateful.Started.Progress("25%")
    )
}

@Preview
@Composable
internal fun PreviewStateIconCompleted() = PreviewRoot {
    StateIcon(
        icon = Image("", ""),
        stateImageSize = 50.dp,
        playerState = GamePublicationItem.PlayerState.Stateful.Completed.Result("100%")
    )
}
