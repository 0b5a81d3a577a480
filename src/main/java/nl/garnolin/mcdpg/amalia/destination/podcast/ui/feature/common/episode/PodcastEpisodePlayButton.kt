/*
 * Draws a round play button filled with the theme's primary button container and content colours.
 * The whole Surface is the click target and forwards taps to onClick. The preview renders it under
 * a given theme type.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

@Suppress("MagicNumber")
@Composable
internal fun PodcastEpisodePlayButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalPodcastDestinationTheme.current.colors

    // The size is chained after the caller's modifier, so an earlier size in that modifier
    // constrains it. Otherwise the button is 38 dp.
    Surface(
        modifier = modifier.size(38.dp),
        color = colors.primaryButtonContainer,
        contentColor = colors.primaryButtonContent,
        shape = CircleShape,
        onClick = onClick
    ) {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null
        )
    }
}

@Preview
@Composable
internal fun PreviewPodcastEpisodePlayButton(themeType: MCDPGPodcastDestinationThemeType) {
    // The theme type is passed through so the button can be previewed against each theme's
    // colours.
    PodcastDestinationPreviewRoot(themeType = themeType) {
        PodcastEpisodePlayButton(onClick = {})
    }
}
