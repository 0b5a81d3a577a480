/*
 * Draws a single action as an 18dp icon centred in a 38dp tappable box, tinted with the current
 * podcast theme's secondary button content colour. Taps go to onClick through noRippleClickable,
 * so no ripple is shown. The action bar passes each button's label here as the content
 * description.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.ThemePreviews
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.modifier.noRippleClickable
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

@Composable
internal fun PodcastEpisodeActionButton(
    painter: Painter,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reading the theme from the composition local makes the tint follow whatever podcast theme
    // encloses the button.
    val colors = LocalPodcastDestinationTheme.current.colors

    // The 38dp box gives a touch target larger than the 18dp icon, and the icon is centred inside
    // it.
    Box(
        modifier =
            modifier
                .size(38.dp)
                .noRippleClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription leaves the icon without a spoken label for accessibility
        // services.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier =
                Modifier.size(
                    18.dp,
                ),
            tint = colors.secondaryButtonContent,
        )
    }
}

@ThemePreviews
@Composable
internal fun PreviewPodcastEpisodeIconButton(themeType: MCDPGPodcastDestinationThemeType) {
    // The content lambda is empty, so this preview renders only the themed root and no button.
    PodcastDestinationPreviewRoot(themeType) {
    }
}
