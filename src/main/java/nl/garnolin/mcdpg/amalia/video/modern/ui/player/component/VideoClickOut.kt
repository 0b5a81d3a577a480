/*
 * Renders a clickout as an action button labelled with its title, handing the clickout itself back
 * to the caller's click handler.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.model.Clickout

@Composable
public fun VideoClickOut(
    clickout: Clickout,
    onClick: (Clickout) -> Unit,
    modifier: Modifier = Modifier,
) {
    VideoActionButton(
        onClick = { onClick(clickout) },
        modifier = modifier
    ) {
        Text(text = clickout.title)
    }
}
