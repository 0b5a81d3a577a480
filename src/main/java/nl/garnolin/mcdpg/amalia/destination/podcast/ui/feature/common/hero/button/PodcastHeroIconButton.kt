/*
 * Renders a round, clickable 38 dp surface that holds a single icon, with container and content
 * colours taken from the destination theme's secondary button colours.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * A round secondary button of the hero's action row, showing one icon.
 */
@Composable
internal fun PodcastHeroIconButton(
    painter: Painter,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read from the composition local, so the button follows whatever podcast theme the caller's
    // tree provides.
    val colors = LocalPodcastDestinationTheme.current.colors
    Surface(
        onClick = onClick,
        modifier = modifier.size(38.dp),
        shape = CircleShape,
        color = colors.secondaryButtonContainer,
        contentColor = colors.secondaryButtonContent,
    ) {
        // The caller's description is the button's only accessible label, since the surface has no
        // text; null leaves it unlabelled.
        Icon(painter = painter, contentDescription = contentDescription, modifier = Modifier.size(20.dp))
    }
}
